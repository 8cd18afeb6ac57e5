/*
 * Shows a bottom dialog in which the user picks a game (PopType 1), a zone and server (PopType 2),
 * or a rank tier and level (PopType 3 or 4). A caller builds it with creat(), fills it with one of
 * the setGameScreenData, setAreaScreenData or setDuanPopData overloads, and registers
 * setGameOnClick or setAreaOnClick, all before show(), because onCreateView reads PopType and the
 * lists those setters built. Raw beans become two structures: searchable ItemEntity lists made by
 * fillData, and a two-column model, AreaLeftList plus allRightList, that shares one index per left
 * entry. The chosen left, group and item indexes live in three State objects shared with the
 * column adapters. Every pick goes out through a listener and then dismisses the dialog.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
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
import com.ixdador.platform.adapter.ZiMuAdapter;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.LevelOrderCountGameBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.KillerBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from the annotation, and the annotated view fields below are filled when
 * onCreateView inflates it, so none of them can be used before that call.
 */
@ContentView(R.layout.activity_release_pop)
public class ReleaseScreenPopup extends BaseDialogFragment {


    /**
     * Holds the game list (PopType 0 or 1); AreaLeftRecyclerView and AreaRightRecyclerView serve
     * the zone and tier modes.
     */
    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;
    @ViewInject(R.id.recycleview_left)
    RecyclerView AreaLeftRecyclerView;
    @ViewInject(R.id.recycleview_right)
    RecyclerView AreaRightRecyclerView;
    @ViewInject(R.id.tv_pop_title)
    TextView title;
    @ViewInject(R.id.tv_clean)
    TextView tvClean;
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;
    @ViewInject(R.id.rl_screen)
    RelativeLayout rl_screen;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.ll_search)
    RelativeLayout ll_search;
    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.ll_delete2)
    LinearLayout ll_delete2;
    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;
    @ViewInject(R.id.tv_zimu)
    TextView tvZiMu;
    @ViewInject(R.id.recy_zimu)
    RecyclerView recyZiMu;
    @ViewInject(R.id.ll_zimu)
    LinearLayout llZimu;
    /**
     * Both column adapters are created only in initAreaScreenView, so they stay null in game mode.
     */
    AreaLeftPopAdapter areaLeftPopAdapter;
    AreaRightPopAdapter areaRightPopAdapter;

    /**
     * Called by SearchGameOnlick without a null check, so it must be set before any game can be
     * picked.
     */
    private MyClickListener<ItemEntity> mGameOnClick;
    /**
     * Declared with the raw type, so the callback data arrives as a plain Object (an AreaEntity
     * from the click handlers).
     */
    private MyAreaClickListener mAreaOnClick;
    /**
     * Sets how many servers go into one right-column group; each setAreaScreenData overload resets
     * it to 15 for game "107" and to 1000 for any other game.
     */
    private int MaxSection = 15;
    /**
     * Left-column labels; index i always pairs with allRightList.get(i), so both lists must be
     * rebuilt together.
     */
    private List<String> AreaLeftList;
    /**
     * The right-column groups for the left entry that is currently selected, kept in step with
     * leftState by the left click handler and by the search methods.
     */
    private List<AreaRightEntity> AreaRightList;
    /**
     * One list of right groups per left entry, built by setAllRightList for zones or by
     * initDuanData for tiers.
     */
    private List<List<AreaRightEntity>> allRightList;
    /**
     * The selection triple: index into AreaLeftList, index of the group inside
     * allRightList.get(left), and index of the item inside that group; an item index of -1 means
     * no item is selected yet.
     */
    private int mSelectLeftPos = 0, mSelectRightPos = 0, mSelectRightItemPos = -1;
    private String gameName = "";
    /**
     * These three State objects are handed to the adapters, which read and update them; the right
     * click handler reads them back to report the final positions.
     */
    private State rightState = new State();
    private State rightItemState = new State();
    private State leftState = new State();
    /**
     * 1 means the game picker; 2 the zone picker; 3 and 4 the tier picker, where 3 uses the
     * current-tier title and default and 4 the target-tier ones. onCreateView also treats 0 as a
     * game picker.
     */
    private int PopType = 1;
    /**
     * The many string comparisons against game IDs below decide the column layout, the group
     * titles and the defaults, so this field must be set before the lists are built.
     */
    private String GameID = "107";

    /**
     * Replaced by the list that adjustmentAreaList returns inside fillData(4), and setAllRightList
     * reads it after that.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private List<GameZoneServerListBean> GameZoneServerList;
    /**
     * PopularList is filled as a side effect of fillData(3), so initGameScreenData recreates it
     * before that call.
     */
    private List<GameEntity> HisGameList, PopularList;

    /**
     * gameItemEntities is the sorted per-game list from fillData(3); areaItemEntityList and
     * duanItemEntityList are the search sources for the zone and tier modes.
     */
    private List<ItemEntity> gameItemEntities, areaItemEntityList, duanItemEntityList;
    /**
     * Note the near-identical name: this is the full game adapter list, with the history header,
     * then the hot-games header, then the sorted games.
     */
    private List<ItemEntity> gameItemEntitys;
    private AZListAdapter mAdapter;
    private List<LevelOrderCountGameBean> orderCountGame;
    /**
     * Index letters for the letter grid and AZListAdapter, rebuilt from the sorted set of first
     * letters while fillData(3) runs.
     */
    private List<HeroEntity> letters;
    /**
     * When 1, initGameScreenView switches to order-count mode and sums the counts in
     * orderCountGame.
     */
    private int tag = -1;
    /**
     * Holds only the count parsed last in the summing loop.
     */
    private int count2 = 0;
    private List<GameTierBean.TierListBean> mCurrentDuanTierList;
    private FuzzySearchAdapter searchAdapter;
    /**
     * Result of the last zone-limit check; it starts true and carries over from one click to the
     * next.
     */
    private boolean isNext = true;
    private boolean isZeroOrder = false;
    /**
     * When set, the history, the hot-games list and the side-bar letters are narrowed to games
     * that pass the isPeiGame and hot-list filters.
     */
    private boolean pei = false;
    private List<KillerBean> killers;
    /**
     * tag2 picks the zone-limit check in the right click handler: 1 compares against zone, 2
     * against each KillerBean zone; isLimit must be 1 for either check to run.
     */
    private int tag2;
    /**
     * The tag2 == 1 check runs only when jdGame equals gameId; the tag2 == 2 check compares gameId
     * with each killer's getGameID1.
     */
    private int jdGame;
    private int gameId;
    private int isLimit;
    /**
     * A raw zone string whose parts setAreaScreenData splits into zoneList2.
     */
    private String zone;

    /**
     * Created in initAreaScreenView and aimed at mSelectRightPos, so the chosen group scrolls into
     * view when the dialog opens.
     */
    TopSmoothScroller mTopScroller;

    /**
     * The dialog uses the custom theme with no title bar; its window is placed in
     * onActivityCreated.
     */
    public ReleaseScreenPopup() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Returns a new empty instance, so one of the data setters must run on it before show().
     */
    public static ReleaseScreenPopup creat() {
        return new ReleaseScreenPopup();
    }

    /**
     * Queues the removal of this fragment before DialogFragment.show queues its own add, so both
     * transactions run on the manager in that order.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        LogUtil.e("removeShow");
        fm.beginTransaction().remove(this).commit();
        super.show(fm, tag);
    }

    /**
     * The pei flag is stored before initGameScreenData runs because getHisGameList and fillData(3)
     * read it there. Any exception while building is caught and dropped, which leaves whatever
     * lists were built up to that point.
     */
    public void setGameScreenData(List<GameZoneServerListBean> GameServerList, List<GameZoneServerListBean.ZoneListBean> ZoneList, boolean pei) {
        try {
            this.PopType = 1;
            GameZoneServerList = GameServerList;
            AreaZoneList = ZoneList;
            this.pei = pei;
            initGameScreenData(0);
        } catch (Exception e) {
        }
    }

    /**
     * Order-count variant: tag 1 makes initGameScreenView sum and show the per-game counts in
     * orderCountGame.
     */
    public void setGameScreenData(List<GameZoneServerListBean> GameServerList,
                                  List<LevelOrderCountGameBean> orderCountGame, int tag) {
        try {
            this.PopType = 1;
            GameZoneServerList = GameServerList;
            this.orderCountGame = orderCountGame;
            this.tag = tag;
            initGameScreenData(0);
        } catch (Exception e) {
        }
    }

    public void setGameScreenData(List<GameZoneServerListBean> GameServerList, List<GameZoneServerListBean.ZoneListBean> ZoneList) {
        try {
            this.PopType = 1;
            GameZoneServerList = GameServerList;
            AreaZoneList = ZoneList;
            initGameScreenData(0);
        } catch (Exception e) {
        }
    }

    public void setGameScreenData(List<GameZoneServerListBean> GameServerList) {
        try {
            this.PopType = 1;
            GameZoneServerList = GameServerList;
            initGameScreenData(0);
        } catch (Exception e) {
        }
    }

    /**
     * Only has an effect if it is called before a setGameScreenData overload, because
     * getHisGameList reads it while the data is built.
     */
    public void setZeroOrder(boolean isZeroOrder) {
        this.isZeroOrder = isZeroOrder;
    }

    /**
     * Order matters here: initAreaScreenData runs fillData(4), which replaces AreaZoneList and
     * rebuilds AreaLeftList, and only then can setAllRightList build groups aligned with it. A
     * non-empty "left/server" name is resolved by getAreaPos only when itemPos is -1; otherwise
     * the positions passed in are used as they are.
     */
    public void setAreaScreenData(String gameID, List<GameZoneServerListBean.ZoneListBean> ZoneList, int leftPos,
                                  int rightPos, int itemPos, String name) {
        this.GameID = gameID;
        MaxSection = gameID.equals("107") ? 15 : 1000;
        this.PopType = 2;
        this.AreaZoneList = ZoneList;
        initAreaScreenData();
        setAllRightList();
        if (!TextUtils.isEmpty(name) && itemPos == -1)
            getAreaPos(name);
        else {
            this.mSelectLeftPos = leftPos;
            this.mSelectRightPos = rightPos;
            this.mSelectRightItemPos = itemPos;
        }
    }

    /**
     * Same as the overload above, except that gameName is also stored and shown in brackets in the
     * zone title.
     */
    public void setAreaScreenData(String gameID, String gameName,
                                  List<GameZoneServerListBean.ZoneListBean> ZoneList, int leftPos,
                                  int rightPos, int itemPos, String name) {
        this.GameID = gameID;
        this.gameName = gameName;
        MaxSection = gameID.equals("107") ? 15 : 1000;
        this.PopType = 2;
        this.AreaZoneList = ZoneList;
        initAreaScreenData();
        setAllRightList();
        if (!TextUtils.isEmpty(name) && itemPos == -1)
            getAreaPos(name);
        else {
            this.mSelectLeftPos = leftPos;
            this.mSelectRightPos = rightPos;
            this.mSelectRightItemPos = itemPos;
        }
    }

    /**
     * zoneList2 holds the parts of the zone field; zoneList3 is reused as scratch space for each
     * killer's zone during the tag2 == 2 check.
     */
    private List<String> zoneList2;
    private List<String> zoneList3;

    /**
     * Extended zone setup that also configures the zone-limit check run by the right click
     * handler.
     */
    public void setAreaScreenData(String gameID, List<GameZoneServerListBean.ZoneListBean> ZoneList, int leftPos,
                                  int rightPos, int itemPos, String name, int tag, int jdGame, int game, List<KillerBean> killer, String zone, int isLimit) {
        this.isLimit = isLimit;
        this.zone = zone;
        this.killers = killer;
        this.GameID = gameID;
        MaxSection = gameID.equals("107") ? 15 : 1000;
        this.PopType = 2;
        this.AreaZoneList = ZoneList;
        this.tag2 = tag;
        this.jdGame = jdGame;
        this.gameId = game;
        initAreaScreenData();
        setAllRightList();
        if (!TextUtils.isEmpty(name) && itemPos == -1)
            getAreaPos(name);
        else {
            this.mSelectLeftPos = leftPos;
            this.mSelectRightPos = rightPos;
            this.mSelectRightItemPos = itemPos;
        }
        // Splits zone on "|" first and on spaces only if there is no "|": "A|B" gives [A, B], "A
        // B" gives [A, B], "A" gives [A], and "A|B C" keeps "B C" as a single part. An empty zone
        // gives [""], so the list is never empty.
        zoneList2 = new ArrayList<>();
        zoneList3 = new ArrayList<>();
        if (!TextUtils.isEmpty(this.zone)) {
            if (this.zone.contains("|")) {
                String zoneList[] = this.zone.split("\\|");
                for (int i = 0; i < zoneList.length; i++) {
                    zoneList2.add(zoneList[i]);
                }
            } else if (this.zone.contains(" ")) {
                String[] zoneList = this.zone.split(" ");
                for (int i = 0; i < zoneList.length; i++) {
                    zoneList2.add(zoneList[i]);
                }
            } else {
                zoneList2.add(this.zone);
            }
        } else {
            zoneList2.add("");
        }
    }

    /**
     * 10 and 11 replace the dialog title with the lowest- and highest-tier titles; 0 together with
     * game "156" selects the grouped layout in initDuanData.
     */
    private int dlype = 0;

    /**
     * The type parameter becomes PopType (3 or 4). fillData(5) builds the search entries before
     * initDuanData builds the columns, and the selection logic below indexes allRightList, so it
     * must come after both.
     */
    public void setDuanPopData(int type, String game, List<GameTierBean.TierListBean> tierList, int leftPos,
                               int rightPos, int itemPos, String name, int sectionType, int dlckick, int dlype) {
        this.dlype = dlype;
        this.PopType = type;
        this.GameID = game;
        mCurrentDuanTierList = tierList;
        duanItemEntityList = fillData(5);
        initDuanData();
        // A given name such as "T L" is split on a space into tier T and level L, without firing
        // the callback.
        if (!TextUtils.isEmpty(name))
            SearchAreaClick(name, " ", false);
        else {
            if (itemPos != -1) {
                this.mSelectLeftPos = leftPos;
                this.mSelectRightPos = rightPos;
                this.mSelectRightItemPos = itemPos;
            } else if (mSelectRightItemPos == -1) {
                // Picks the left entry next to sectionType: one below it for PopType 3 (clamped at
                // 0), one above it otherwise (clamped at the last index). For example, sectionType
                // 3 gives left 2 under PopType 3, and with 7 groups gives 4 otherwise, while
                // sectionType 6 stays 6.
                if (dlckick != -1) {
                    if (PopType == 3)
                        this.mSelectLeftPos = sectionType == 0 ? sectionType : sectionType - 1;
                    else
                        this.mSelectLeftPos = sectionType < allRightList.size() - 1 ? sectionType + 1 : sectionType;
                    this.mSelectRightItemPos = -1;
                } else {
                    // The default names end with a space, so splitting on " " yields one part and
                    // an empty level name; SearchAreaClick then selects only the left entry, plus
                    // the group whose header matches for games "107" and "156".
                    String currentName;
                    if (GameID.equals("107"))
                        currentName = "钻石 ";
                    else if (GameID.equals("156"))
                        currentName = "黄金 ";
                    else if (GameID.equals("121") || GameID.equals("136"))
                        currentName = "铂金 ";
                    else if (GameID.equals("133"))
                        currentName = "专家 ";
                    else if (GameID.equals("101"))
                        currentName = "等级 ";
                    else if (GameID.equals("110"))
                        currentName = "中忍 ";
                    else if (GameID.equals("239"))
                        currentName = "黄金 ";
                    else {
                        currentName = "白金 ";
                    }

                    String selectName;
                    if (GameID.equals("156"))
                        selectName = "翡翠 ";
                    else if (GameID.equals("107"))
                        selectName = "王者 ";
                    else if (GameID.equals("124"))
                        selectName = "星钻 ";
                    else if (GameID.equals("133"))
                        selectName = "大师 ";
                    else if (GameID.equals("101"))
                        selectName = "等级 ";
                    else if (GameID.equals("110"))
                        selectName = "暗部 ";
                    else
                        selectName = "钻石 ";
                    // PopType 3 uses the current-tier default and PopType 4 the target-tier
                    // default.
                    SearchAreaClick(PopType == 3 ? currentName : selectName, " ", false);
                }
            } else {
                this.mSelectLeftPos = leftPos;
                this.mSelectRightPos = rightPos;
                this.mSelectRightItemPos = itemPos;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = x.view().inject(this, inflater, container);
        // The search adapter has to exist before any text change, because textWatcher calls its
        // filter.
        initSarchView();
        // Every PopType other than 0 and 1 uses the two-column view, so the zone and tier pickers
        // share it.
        if (PopType == 1 || PopType == 0) {
            initGameScreenView();
        } else
            initAreaScreenView();
        mEditSearchInput.setHint(PopType == 1 ? "搜索游戏中英文或拼音" : PopType == 2 ? "搜索区服中英文或拼音" : "搜索段位中英文或拼音");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The game page and the two-column page are mutually exclusive, and the search results
        // panel stays hidden until text is typed.
        gameItem.setVisibility(PopType == 1 ? View.VISIBLE : View.GONE);
        rl_screen.setVisibility(PopType == 1 ? View.GONE : View.VISIBLE);
        rl_search.setVisibility(View.GONE);
    }

    private void initSarchView() {
        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);
        mEditSearchInput.addTextChangedListener(textWatcher);
        searchRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter captures the list that matches PopType when it is built, so the data setters
        // must have run before onCreateView.
        searchAdapter = new FuzzySearchAdapter(PopType == 1 ? gameItemEntitys : PopType == 2 ? areaItemEntityList : duanItemEntityList);
        searchRecycleview.setAdapter(searchAdapter);
        // The text is cleared and the field unfocused first, which hides the results panel through
        // focusChangeListener. Zone and tier picks are then routed through SearchAreaClick with a
        // space mark, because fillData(4) and fillData(5) build their entries as two parts joined
        // by one space.
        searchAdapter.setItemClick((MyClickListener<ItemEntity>) (itemEntity, pos) -> {
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                    if (PopType == 1) {
                        SearchGameOnlick(itemEntity, pos);
                    } else {
                        SearchAreaClick(itemEntity.getValue(), " ", true);
                    }
                }
        );
    }

    /**
     * Only type 0 attaches the history list to the header item; any other type gives a history
     * header with no entries.
     */
    private void initGameScreenData(int type) {
        PopularList = new ArrayList<>();
        HisGameList = new ArrayList<>();

        gameItemEntitys = new ArrayList<>();
        // Replaces the empty list created just above.
        HisGameList = getHisGameList();
        gameItemEntities = fillData(3);
        if (type == 0)
            gameItemEntitys.add(new ItemEntity(GameID, "", new ArrayList<>(), "历史", null, null, "", 1, null, HisGameList));
        else
            gameItemEntitys.add(new ItemEntity(GameID, "", new ArrayList<>(), "历史", null, null, "", 1, null, null));
        // The header entries use item types 1 and 2, which SearchGameOnlick later uses to find the
        // GameEntity behind a tap.
        gameItemEntitys.add(new ItemEntity(GameID, "", new ArrayList<>(), "热门游戏", null, null, "", 2, PopularList, null));
        //将名称进行排序
        Collections.sort(gameItemEntities, new LettersComparator());
        // Only the game entries are sorted, so the two headers always stay at positions 0 and 1.
        gameItemEntitys.addAll(gameItemEntities);
    }

    private void initZiMu() {
        llZimu.setVisibility(View.VISIBLE);
        recyZiMu.setVisibility(View.VISIBLE);
        tvZiMu.setVisibility(View.VISIBLE);
        // Shows the index letters as a grid of 8 columns.
        recyZiMu.setLayoutManager(new GridLayoutManager(getActivity(), 8));
        ZiMuAdapter ziMuAdapter = new ZiMuAdapter(letters);
        recyZiMu.setAdapter(ziMuAdapter);
        // Scans the whole adapter list for the first entry whose sort letters contain the tapped
        // letter and scrolls it to the top. The headers carry Chinese labels as their sort
        // letters, so a Latin letter never matches them; if nothing matches, selectPos stays -1.
        ziMuAdapter.setOnRecycleViewListener((view, pos, names) -> {
            int selectPos = -1;
            for (int i = 0; i < gameItemEntitys.size(); i++) {
                if (gameItemEntitys.get(i).getSortLetters().contains(names.get(pos).getName())) {
                    selectPos = i;
                    break;
                }
            }
            if (gameRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).scrollToPositionWithOffset(selectPos, 0);
            }
        });
    }


    /**
     * Returns the stored history in one of three ways, each list reversed at the end.
     */
    private List<GameEntity> getHisGameList() {
        //获取所有历史数据
        List<GameEntity> mHisLists = DBUtils.getAllGameEntity();
        // Zero-order mode keeps only history games that appear in GameZoneServerList, collected in
        // server-list order before the reversal.
        if (isZeroOrder && mHisLists != null && mHisLists.size() > 0) {
            List<GameEntity> mHisLists2 = new ArrayList<>();
            for (GameZoneServerListBean aa : GameZoneServerList) {
                for (GameEntity gameEntity : mHisLists) {
                    if (gameEntity.getGameID().equals("" + aa.getGameID()))
                        mHisLists2.add(gameEntity);
                }
            }
            Collections.reverse(mHisLists2);
            return mHisLists2;
        }

        if (pei && mHisLists != null && mHisLists.size() > 0) {
            List<GameEntity> mHisLists2 = new ArrayList<>();
            for (GameEntity gameEntity : mHisLists) {
                // This local pei hides the field; the field is already known to be true here, so
                // only the per-game result decides.
                boolean pei = Util.getInstance().isPeiGame(gameEntity.getGameID());
                if (this.pei && pei)
                    mHisLists2.add(gameEntity);
            }
            Collections.reverse(mHisLists2);
            return mHisLists2;
        }

        // The default path reverses the stored list in place and returns it.
        Collections.reverse(mHisLists);
        return mHisLists;
    }

    private void saveHisGameList(GameEntity game) {
        //插入历史数据
        DBUtils.addGameEntity(game);
    }

    /**
     * Fixed left-column names: seven for "107" and eight for "156". The lists are fixed size, so
     * AreaLeftList must be replaced, never added to, when it holds one of them.
     */
    private List<String> getLeftList(String gameId) {
        if (gameId.equals("107"))
            return Arrays.asList("青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者");
        if (gameId.equals("156"))
            return Arrays.asList("黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
        return new ArrayList<>();
    }

    /**
     * 初始化段位筛选
     */
    private void initDuanData() {
        // Every branch adds exactly one right-group list per left entry, which keeps
        // allRightList.size() equal to AreaLeftList.size(). The "107" branch groups every tier
        // whose name contains a fixed left name, so one left entry can hold several tier groups.
        allRightList = new ArrayList<>();
        if (GameID.equals("107")) {
            AreaLeftList = getLeftList(GameID);
            for (String sectionName : AreaLeftList) {
                List<AreaRightEntity> mRightLists = new ArrayList<>();
                for (GameTierBean.TierListBean tierListBean : mCurrentDuanTierList) {
                    //如果name包含左侧名称
                    if (tierListBean.getTierName().contains(sectionName)) {
                        List<AreaEntity> mDuanLists = new ArrayList<>();
                        for (GameTierBean.TierListBean.LevelListBean lv : tierListBean.getLevelList()) {
                            mDuanLists.add(new AreaEntity("", "", lv.getLevelName()));
                        }
                        mRightLists.add(new AreaRightEntity(tierListBean.getTierName(), GameID, mDuanLists));
                    }
                }
                allRightList.add(mRightLists);
            }
        } else if (GameID.equals("156") && dlype == 0) {
            // Same grouping for "156" when dlype is 0; the level entries also carry the game ID.
            AreaLeftList = getLeftList(GameID);
            for (String sectionName : AreaLeftList) {
                List<AreaRightEntity> mRightLists = new ArrayList<>();
                for (GameTierBean.TierListBean tierListBean : mCurrentDuanTierList) {
                    //如果name包含左侧名称
                    if (tierListBean.getTierName().contains(sectionName)) {
                        List<AreaEntity> mDuanLists = new ArrayList<>();
                        String itemtitle = tierListBean.getTierName();
                        for (GameTierBean.TierListBean.LevelListBean lv : tierListBean.getLevelList()) {
                            mDuanLists.add(new AreaEntity("", GameID, lv.getLevelName()));
                        }
                        // itemtitle holds the same tier name, so both arms add a group with the
                        // same title.
                        if (itemtitle.equals("大师")) {
                            mRightLists.add(new AreaRightEntity(tierListBean.getTierName(), GameID, mDuanLists));
                        } else {
                            mRightLists.add(new AreaRightEntity(itemtitle, GameID, mDuanLists));
                        }
                    }
                }
                allRightList.add(mRightLists);
            }
        } else {
            // Generic layout: one left entry per tier and exactly one right group under it.
            AreaLeftList = new ArrayList<>();
            allRightList = new ArrayList<>();

            for (GameTierBean.TierListBean mTierListBean : mCurrentDuanTierList) {
                //白金在左边显示为铂金
                if (GameID.equals("100") && mTierListBean.getTierName().equals("白金"))
                    AreaLeftList.add("铂金");
                else
                    AreaLeftList.add(mTierListBean.getTierName());
                List<AreaRightEntity> mRightLists = new ArrayList<>();
                List<AreaEntity> mDuanLists = new ArrayList<>();
                String itemtitle = mTierListBean.getTierName();
                // For "133" in the current-tier picker, every level is listed.
                if (GameID.equals("133") && PopType == 3) {
                    for (GameTierBean.TierListBean.LevelListBean lv : mTierListBean.getLevelList()) {
                        mDuanLists.add(new AreaEntity("", GameID, lv.getLevelName()));
                    }
                    if (itemtitle.equals("大师"))
                        mRightLists.add(new AreaRightEntity(mTierListBean.getTierName(), GameID, mDuanLists));
                    else
                        mRightLists.add(new AreaRightEntity(itemtitle, GameID, mDuanLists));

                } else if (GameID.equals("101") && PopType == 3) {
                    for (GameTierBean.TierListBean.LevelListBean lv : mTierListBean.getLevelList()) {
                        mDuanLists.add(new AreaEntity("", GameID, lv.getLevelName()));
                    }
                    mRightLists.add(new AreaRightEntity(itemtitle, GameID, mDuanLists));
                } else if (GameID.equals("100") && itemtitle.equals("大师") && PopType == 3) {
                    // Game "100" collapses its top tier into one group with a single combined
                    // level, ignoring the tier's level list, and flags the group with item type 1.
                    AreaRightEntity areaRightEntity = new AreaRightEntity(itemtitle, GameID, mDuanLists);
                    areaRightEntity.setItemType(1);
                    mDuanLists.add(new AreaEntity("", GameID, "大师（包含大师/宗师/王者）"));
                    mRightLists.add(areaRightEntity);

                } else if (GameID.equals("121") && itemtitle.equals("车神") && PopType == 3) {
                    // These tier-picker cases each collapse one top tier into a single level named
                    // after the tier.
                    mDuanLists.add(new AreaEntity("", GameID, "车神"));
                    mRightLists.add(new AreaRightEntity(itemtitle, GameID, mDuanLists));
                } else if (GameID.equals("124") && itemtitle.equals("王牌") && PopType == 3) {
                    mDuanLists.add(new AreaEntity("", GameID, "王牌"));
                    mRightLists.add(new AreaRightEntity(itemtitle, GameID, mDuanLists));
                } else if ((GameID.equals("138") || GameID.equals("239")) && itemtitle.equals("大师") && PopType == 3) {
                    mDuanLists.add(new AreaEntity("", GameID, "大师"));
                    mRightLists.add(new AreaRightEntity(itemtitle, GameID, mDuanLists));
                } else if (GameID.equals("314") && itemtitle.equals("无畏契约") && PopType == 3) {
                    mDuanLists.add(new AreaEntity("", GameID, "无畏契约"));
                    mRightLists.add(new AreaRightEntity(itemtitle, GameID, mDuanLists));
                } else if (GameID.equals("136") && itemtitle.equals("大师") && PopType == 3) {
                    for (GameTierBean.TierListBean.LevelListBean lv : mTierListBean.getLevelList()) {
                        mDuanLists.add(new AreaEntity("", GameID, lv.getLevelName()));
                    }
                    mRightLists.add(new AreaRightEntity(mTierListBean.getTierName(), GameID, mDuanLists));
                } else if (GameID.equals("110") && itemtitle.equals("超影") && PopType == 3) {
                    mDuanLists.add(new AreaEntity("", GameID, "超影"));
                    mRightLists.add(new AreaRightEntity(itemtitle, GameID, mDuanLists));
                } else {
                    // Default case: one entry per level, with the top tier relabelled in the
                    // target-tier picker and game "100" renamed to the same label used on the
                    // left.
                    for (GameTierBean.TierListBean.LevelListBean lv : mTierListBean.getLevelList()) {
                        mDuanLists.add(new AreaEntity("", GameID, lv.getLevelName()));
                    }
                    //PopType为4时大师加前缀
                    if (PopType == 4 && mTierListBean.getTierName().equals("大师") && !GameID.equals("156") && !GameID.equals("136") && !GameID.equals("133")) {
                        mRightLists.add(new AreaRightEntity(mTierListBean.getTierName() + "（包含大师/宗师/王者）", GameID, mDuanLists));
                    } else if (GameID.equals("100") && itemtitle.equals("白金")) {
                        mRightLists.add(new AreaRightEntity("铂金", GameID, mDuanLists));
                    } else if ((GameID.equals("156") || GameID.equals("136") || GameID.equals("133")) && itemtitle.equals("大师") && PopType == 4) {
                        mRightLists.add(new AreaRightEntity(mTierListBean.getTierName(), GameID, mDuanLists));
                    } else {
                        mRightLists.add(new AreaRightEntity(mTierListBean.getTierName(), GameID, mDuanLists));
                    }
                }
                // One add per tier, which keeps the right lists index-aligned with AreaLeftList.
                allRightList.add(mRightLists);
            }
        }


    }

    /**
     * Besides the search entries, fillData(4) also replaces AreaZoneList and AreaLeftList, which
     * setAllRightList depends on next.
     */
    private void initAreaScreenData() {
        areaItemEntityList = fillData(4);
    }

    /**
     * Sets up the game list, its letter side bar, the history clearing and the scroll-driven
     * visibility of the clear button.
     */
    private void initGameScreenView() {
        gameItem.setVisibility(View.VISIBLE);
        if (tag == 1) {
            int count = 0;
            for (int i = 0; i < orderCountGame.size(); i++) {
                // Integer.parseInt throws NumberFormatException on a non-numeric count. Counts
                // "2", "0" and "5" add up to 7, which the title shows; a total of 0 shows the
                // plain select-game title.
                count2 = Integer.parseInt(orderCountGame.get(i).getICount());
                count = count + count2;
            }
            tvClean.setVisibility(View.VISIBLE);
            title.setText(count != 0 ? "当前" + count + "个订单" : "选择游戏");
            // Order-count mode also shows the letter grid, hides the search bar and the first
            // close button, and shows the second one.
            mAdapter = new AZListAdapter(gameItemEntitys, orderCountGame, getActivity(), 1, letters);
            initZiMu();
            ll_search.setVisibility(View.GONE);
            ll_delete.setVisibility(View.GONE);
            ll_delete2.setVisibility(View.VISIBLE);
        } else {
            title.setText("选择游戏");
            mAdapter = new AZListAdapter(gameItemEntitys, getActivity());
        }
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The decoration draws section titles over the list.
        AZTitleDecoration mDecoration = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getContext()));
        gameRecyclerView.addItemDecoration(mDecoration);
        gameRecyclerView.setAdapter(mAdapter);
        mSideBarView.setOnLetterChangeListener(letterChangeListener);
        // For pei mode the side bar gets only the distinct first characters of the entries' sort
        // letters, in list order, instead of its default set.
        if (pei && gameItemEntitys != null) {
            List<String> PeiLetters = new ArrayList<>();
            List<String> mSlideBarValue = Arrays.asList(getContext().getResources().getStringArray(R.array.slide_bar_value_list));
            for (ItemEntity item : gameItemEntitys) {
                if (TextUtils.isEmpty(item.getSortLetters()))
                    continue;
                String name = item.getSortLetters().substring(0, 1);
                if (PeiLetters.contains(name))
                    continue;
                PeiLetters.add(name);
            }
            mSideBarView.setPei(true);
            mSideBarView.setLetters(PeiLetters);
        }
        // A tap on a list entry goes the same way as a tap on a search result.
        mAdapter.setOnClick((game, pos) -> {
            SearchGameOnlick(game, pos);
        });
        // Clears the history section in the adapter, then deletes each history game from the
        // database by its ID; HisGameList itself keeps its entries.
        tvClean.setOnClickListener(view -> {
            if (HisGameList.size() > 0) {
                mAdapter.cleanHis();
                mAdapter.notifyDataSetChanged();

                for (int i = 0; i < HisGameList.size(); i++) {
                    DBUtils.deleteGameEntity(HisGameList.get(i).getGameID());
                }
            }
        });
        // The clear button belongs to the history header at position 0, so it is shown only while
        // the first item is at the top.
        gameRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int scrollPosition1 = ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (scrollPosition1 > 0) {
                    tvClean.setVisibility(View.INVISIBLE);
                } else {
                    tvClean.setVisibility(View.VISIBLE);
                }
            }

        });
    }


    /**
     * Side-bar letters jump to the first entry with that letter; -1 from the adapter means there
     * is none, and the list stays where it is.
     */
    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = new AZWaveSideBarView.OnLetterChangeListener() {
        @Override
        public void onLetterChange(String letter) {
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
     * Title: dlype 10 or 11 wins; otherwise the zone picker title gets the game name in brackets
     * when one is set, and PopType 3 and 4 get the current- or target-tier title.
     */
    private void initAreaScreenView() {
        LogUtil.e("mSelectLeftPos=" + mSelectLeftPos + "\t" + "mSelectRightPos=" + mSelectRightPos + "\t" + "mSelectRightItemPos=" + mSelectRightItemPos);
        mSideBarView.setVisibility(View.GONE);
        if (dlype == 10) {
            title.setText("最低段位");
        } else if (dlype == 11) {
            title.setText("最高段位");
        } else {
            title.setText(PopType == 2 ? "选择区服" + (TextUtils.isEmpty(gameName) ? "" : "(" + gameName + ")") : PopType == 3 ? "当前段位" : "目标段位");
        }

        AreaLeftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        AreaRightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        areaLeftPopAdapter = new AreaLeftPopAdapter();
        AreaLeftRecyclerView.setAdapter(areaLeftPopAdapter);
        // The right adapter also gets rightItemState and leftState, so it sees the chosen item and
        // the current left entry.
        areaRightPopAdapter = new AreaRightPopAdapter(getContext(), rightItemState, leftState);
        AreaRightRecyclerView.setAdapter(areaRightPopAdapter);
        rl_screen.setVisibility(View.VISIBLE);
        // Clamps the left index to the last group in case the stored selection is beyond a shorter
        // list.
        if (mSelectLeftPos >= allRightList.size()) {
            mSelectLeftPos = allRightList.size() - 1;
        }
        leftState.setPos(mSelectLeftPos);
        leftState.setPostion(mSelectLeftPos + "");
        rightState.setPos(mSelectRightPos);
        rightItemState.setPos(mSelectRightItemPos);
        // Builds AreaRightList from the clamped index before it is handed to the right adapter.
        AreaRightList = allRightList.get(mSelectLeftPos);
        areaLeftPopAdapter.setLists(AreaLeftList, leftState);
        areaRightPopAdapter.setLists(AreaRightList, rightState);
        mTopScroller = new TopSmoothScroller(getActivity());
        mTopScroller.setTargetPosition(mSelectRightPos);
        areaLeftPopAdapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int pos) {
                // The assignment inside the call matters: the right click handler reads
                // AreaRightList, so it must follow the new left entry. rightState is not reset.
                leftState.setPos(pos);
                areaRightPopAdapter.setLists(AreaRightList = allRightList.get(pos), rightState);
                areaLeftPopAdapter.notifyDataSetChanged();
            }
        });
        // Builds a "left/server" string and runs the optional zone-limit check before reporting
        // the pick and dismissing.
        areaRightPopAdapter.setOnClick((game, pos) -> {
            String area = null;
            //获取区服字段
            areaRightPopAdapter.notifyDataSetChanged();
            // In the grouped tier layouts of "156" and "107" one left entry holds several tiers,
            // so the prefix is the selected group's header, not the left label.
            if (GameID.equals("156") && (PopType == 3 || PopType == 4)) {
                area = AreaRightList.get(rightState.getPos()).getHeadTitle() + "/" + game.getServerName();
            } else if (GameID.equals("107") && (PopType == 3 || PopType == 4)) {
                area = AreaRightList.get(rightState.getPos()).getHeadTitle() + "/" + game.getServerName();
            } else {
                area = AreaLeftList.get(leftState.getPos()) + "/" + game.getServerName();
            }
            //判断是否回调
            if (mAreaOnClick != null) {
                // The first part of the "left/server" string is the one checked against the
                // allowed zones.
                String dizhiTemp[] = area.split("/");
                //判断是否在服务范围内
                if (tag2 == 1) {
                    // The limit applies only when isLimit is 1 and jdGame equals gameId.
                    if (isLimit == 1) {
                        if (jdGame == gameId) {
                            StringBuilder zones = new StringBuilder();
                            String ziying = "";
                            for (int i = 0; i < zoneList2.size(); i++) {
                                zones.append(zoneList2.get(i) + " ");
                                // The two WeChat platform prefixes are mapped to the plain
                                // platform names before the comparison.
                                if (dizhiTemp[0].equals("苹果微信"))
                                    ziying = "苹果";
                                else if (dizhiTemp[0].equals("安卓微信"))
                                    ziying = "安卓";
                                if (!ziying.equals("")) {
                                    dizhiTemp[0] = ziying;
                                }
                                // The regex removes every character outside U+4E00 to U+9FA5, so
                                // digits, Latin letters and punctuation are dropped before the
                                // membership test.
                                LogUtil.e("区服选择" + zoneList2.toString() + "," + dizhiTemp[0].replaceAll("[^\\u4E00-\\u9FA5]", "") +
                                        (zoneList2.contains("电信")));
                                // The same test repeats on each pass, so isNext ends with the last
                                // result, while zones collects every allowed part for the toast.
                                if (zoneList2.contains(dizhiTemp[0].replaceAll("[^\\u4E00-\\u9FA5]", ""))) {
                                    isNext = true;
                                } else {
                                    isNext = false;
                                }
                            }
                            // On a mismatch the method returns before the callback and before the
                            // dismiss, so the dialog stays open.
                            if (!isNext) {
                                ToastUtils.showShort("用户已设置接单区服为:" + zones);
                                return;
                            }
                        }
                    }
                } else if (tag2 == 2) {
                    // Each killer's zone string is split with the same rules as zoneList2, reusing
                    // zoneList3.
                    if (isLimit == 1) {
                        StringBuilder zones = new StringBuilder();
                        String ziying = "";
                        for (int i = 0; i < killers.size(); i++) {
                            String zone4 = killers.get(i).getZone();
                            zoneList3.clear();
                            if (!TextUtils.isEmpty(zone4)) {
                                if (zone4.contains("|")) {
                                    String zoneList[] = zone4.split("\\|");
                                    for (int j = 0; j < zoneList.length; j++) {
                                        zoneList3.add(zoneList[j]);
                                    }
                                } else if (zone4.contains(" ")) {
                                    String[] zoneList = zone4.split(" ");
                                    for (int j = 0; j < zoneList.length; j++) {
                                        zoneList3.add(zoneList[j]);
                                    }
                                } else {
                                    zoneList3.add(zone4);
                                }
                            } else {
                                zoneList3.add("");
                            }

                            // Only killers with a non-empty zone for the same game are checked;
                            // the first mismatch records that killer's zones and stops the loop.
                            // If no killer qualifies, isNext keeps its earlier value.
                            if (killers.get(i).getGameID1() == gameId) {
                                if (!TextUtils.isEmpty(zone4)) {
                                    if (dizhiTemp[0].equals("苹果微信"))
                                        ziying = "苹果";
                                    else if (dizhiTemp[0].equals("安卓微信"))
                                        ziying = "安卓";

                                    if (!ziying.equals("")) {
                                        dizhiTemp[0] = ziying;
                                    }
                                    if (zoneList3.contains(dizhiTemp[0].replaceAll("[^\\u4E00-\\u9FA5]", ""))) {
                                        isNext = true;

                                    } else {
                                        isNext = false;
                                        if (zone4.contains("|")) {
                                            String zoneList[] = zone4.split("\\|");
                                            for (int j = 0; j < zoneList.length; j++) {
                                                zones.append(zoneList[j] + " ");
                                            }
                                        } else {
                                            zones.append(zone4);
                                        }
                                        break;
                                    }

                                }

                            }


                        }

                        if (!isNext) {
                            ToastUtils.showShort("用户已设置接单区服为:" + zones);
                            return;
                        }
                    }


                }


                LogUtil.e("mSelectLeftPos=" + mSelectLeftPos + "\t" + "mSelectRightPos=" + mSelectRightPos + "\t" + "mSelectRightItemPos=" + mSelectRightItemPos);

                // The three positions come from the shared State objects, not from the mSelect
                // fields.
                mAreaOnClick.onClick(game, area, leftState.getPos(), rightState.getPos(), rightItemState.getPos());
            }
            // Runs after a successful callback, and also when no area listener is set.
            dismissAllowingStateLoss();
        });
        // Any exception thrown while starting the scroll is ignored.
        try {
            AreaRightRecyclerView.getLayoutManager().startSmoothScroll(mTopScroller);
        } catch (Exception e) {

        }
    }

    /**
     * Resolves a "left/server" name into the three selection indexes; a name without "/" leaves
     * them unchanged.
     */
    private void getAreaPos(String name) {
        if (name.indexOf("/") != -1) {
            String nameTemp[] = name.split("/");
            String leftName = nameTemp[0];
            String areaName = nameTemp[1];
            // indexOf returns -1 when the left name is not among the labels.
            int indexLeft = AreaLeftList.indexOf(leftName);
            mSelectLeftPos = indexLeft;
            AreaRightList = allRightList.get(indexLeft);
            // Looks for the first group that holds a server with exactly that name; if none does,
            // the right and item indexes keep their earlier values.
            for (AreaRightEntity rightEntity : AreaRightList) {
                List<AreaEntity> item = rightEntity.getList();
                AreaEntity entity = null;

                for (AreaEntity item2 : item) {
                    if (item2.getServerName().equals(areaName)) {
                        entity = item2;
                        break;
                    }
                }
                if (entity != null) {
                    mSelectRightItemPos = rightEntity.getList().indexOf(entity);
                    mSelectRightPos = AreaRightList.indexOf(rightEntity);
                    break;
                }
            }
        }
    }


    /**
     * Builds one group list per zone in AreaZoneList order, which matches the order fillData(4)
     * used for AreaLeftList.
     */
    private void setAllRightList() {
        this.allRightList = new ArrayList<>();
        for (int i = 0; i < AreaZoneList.size(); i++) {
            List<AreaRightEntity> ServerList = setAreaRightList(i);
            allRightList.add(ServerList);
        }
    }

    /**
     * Splits one zone's servers into groups of up to MaxSection. A server named with the
     * default-server label forms its own untitled group and does not count toward the group size.
     */
    private List<AreaRightEntity> setAreaRightList(int ZoneID) {
        List<AreaRightEntity> areaRightEntityList = new ArrayList<>();
        List<AreaEntity> list = new ArrayList<>();
        List<GameZoneServerListBean.ZoneListBean.ServerListBean> zoone = AreaZoneList.get(ZoneID).getServerList();
        // mSection counts servers in the open group, and total is the 1-based number of the next
        // full group.
        int mSection = 0, total = 1;
        for (GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean : zoone) {
            String title = "";
            AreaEntity item = new AreaEntity(serverListBean.getServerName(), serverListBean.getCode(), serverListBean.getServerName());
            //默认服单独成组
            if (serverListBean.getServerName().equals("默认服")) {
                list.add(item);
                areaRightEntityList.add(new AreaRightEntity(title, GameID, list));
                list = new ArrayList<>();
                continue;
            }
            mSection++;
            //每MaxSection个区服划分一个组
            if (mSection == MaxSection) {
                //计算区服名称
                title = zoone.get(zoone.indexOf(serverListBean) - 14).getServerName() + "-" + serverListBean.getServerName();
                // The title joins the server 14 places back with this one, so with the default
                // server at index 0, total 1 joins indexes 1 and 15, and total 2 indexes 16 and 30.
                total++;
                list.add(item);
                areaRightEntityList.add(new AreaRightEntity(title, GameID, list));
                list = new ArrayList<>();
                mSection = 0;
            } else {
                // A partial group is closed only when the current server is the last one in the
                // zone.
                list.add(item);
                int index = zoone.indexOf(serverListBean);
                if (index == zoone.size() - 1) {
                    // Only "107" titles the last group, with both indexes clamped to the last
                    // server. With 20 servers and the default server at index 0: the first group
                    // covers indexes 1 to 15, then total becomes 2, so one is 16 and over is
                    // 16+4=20, clamped to 19.
                    if (GameID.equals("107")) {
                        //区服名称的开始和结束
                        int one = 15 * total - 14, over = one + list.size();
                        title = zoone.get(one < zoone.size() ? one : zoone.size() - 1).getServerName() + "-" +
                                zoone.get(over < zoone.size() ? over : zoone.size() - 1).getServerName();
                    }
                    // For other games the last group has an empty title.
                    areaRightEntityList.add(new AreaRightEntity(title, GameID, list));
                    list = new ArrayList<>();
                }
            }
        }
        return areaRightEntityList;
    }

    /**
     * Builds the fuzzy-search entries: type 3 for games, type 4 for zones and servers, type 5 for
     * tiers and levels.
     */
    private List<ItemEntity> fillData(int type) {
        List<ItemEntity> list = new ArrayList<>();
        if (type == 3) {
            List<String> strLetter = new ArrayList<>();
            // PopularList must exist beforehand, because hot games (getIsHot 1) are added to it
            // here.
            for (GameZoneServerListBean gameData : GameZoneServerList) {
                if (gameData.getIsHot() == 1)
                    PopularList.add(new GameEntity(gameData.getGameName(), gameData.getGameID() + "", gameData.getICON()));
                String name = gameData.getGameName();
                List<String> mAbbrList = new ArrayList<>();
                List<String> mPinYinList = new ArrayList<>();
                List<String> mValue = new ArrayList<>();
                // The searchable values are the name plus each comma-separated alias, but aliases
                // are added only when the search name contains a comma.
                mValue.add(name);
                //针对一些游戏的简拼进行处理
                if (gameData.getSearchName().contains(",")) {
                    String[] temp = gameData.getSearchName().split(",");
                    mValue.addAll(Arrays.asList(temp));
                }

                if (!mValue.isEmpty()) {
                    //循环遍历
                    for (String value : mValue) {
                        //首字母简拼
                        String item_abbr = PinyinUtil.getPinYin(value);
                        mAbbrList.add(item_abbr);
                        //所有拼音
                        List<String> pinYinList = PinyinUtil.getPinYinList(value);
                        mPinYinList.addAll(pinYinList);
                    }
                }

                String sortLetters;
                if (!mPinYinList.isEmpty()) {
                    // The sort letter is the upper-cased first letter of the first pinyin string
                    // if it falls in A-Z, and empty otherwise.
                    String first = mPinYinList.get(0).substring(0, 1).toUpperCase();
                    LogUtil.e(first + "\t" + name);
                    if (first.matches("[A-Z]")) {
                        sortLetters = first.toUpperCase();
                        if (!strLetter.contains(sortLetters)) {
                            strLetter.add(sortLetters);
                        }
                    } else {
                        sortLetters = "";
                    }
                } else {
                    sortLetters = "";
                }

                // letters is rebuilt from the sorted set on every pass, so only the last pass
                // counts: first letters W, H, W give [H, W].
                Collections.sort(strLetter);
                letters = new ArrayList<>();
                Collections.sort(strLetter);
                for (String bb : strLetter) {
                    letters.add(new HeroEntity(bb, false));
                }
                list.add(new ItemEntity(gameData.getGameID() + "", name, mValue, sortLetters, mPinYinList, mAbbrList, gameData.getICON(), type, null, null));
            }

            // In pei mode, hot games outside the four listed IDs are removed; i-- makes the loop
            // re-check the element that slides into the freed index.
            if (pei) {
                for (int i = 0; i < PopularList.size(); i++) {
                    if (!PopularList.get(i).getGameID().equals("107") &&
                            !PopularList.get(i).getGameID().equals("100") &&
                            !PopularList.get(i).getGameID().equals("156") &&
                            !PopularList.get(i).getGameID().equals("124")) {
                        PopularList.remove(i);
                        i--;
                    }
                }
            }
        } else if (type == 4) {
            //设置大区和区服
            List<AreaEntity> areaItem = new ArrayList<>();
            // Both AreaZoneList and AreaLeftList are replaced here, so setAllRightList must run
            // after this.
            AreaZoneList = Util.getInstance().adjustmentAreaList(AreaZoneList);
            AreaLeftList = new ArrayList<>();
            // Zones without servers still get a left label, which keeps the labels aligned with
            // setAllRightList; that method walks every zone.
            for (GameZoneServerListBean.ZoneListBean item : AreaZoneList) {
                String zn = item.getZoneName();
                AreaLeftList.add(zn);
                if (item.getServerList() == null || item.getServerList().size() <= 0) continue;
                for (GameZoneServerListBean.ZoneListBean.ServerListBean server : item.getServerList()) {
                    // Each entry's searchable name is "zone server", joined with one space so that
                    // SearchAreaClick can split it again.
                    AreaEntity area = new AreaEntity(zn + " " + server.getServerName(), server.getCode(), server.getServerName());
                    areaItem.add(area);
                }
            }
            for (AreaEntity item : areaItem) {
                // The sort letter follows the same A-Z rule as for games, with a null check on the
                // pinyin list.
                List<String> strings = PinyinUtil.getPinYinList(item.getZoneServerName());
                List<String> mAbbrList = new ArrayList<>();
                List<String> mValue = new ArrayList<>();
                mValue.add(item.getZoneServerName());
                mAbbrList.add(PinyinUtil.getPinYin(item.getZoneServerName()));
                String sortLetters;
                if (strings != null && !strings.isEmpty()) {
                    String first = strings.get(0).substring(0, 1).toUpperCase();
                    if (first.matches("[A-Z]"))
                        sortLetters = first.toUpperCase();
                    else {
                        sortLetters = "";
                    }
                } else {
                    sortLetters = "";
                }
                list.add(new ItemEntity(GameID, item.getZoneServerID(), item.getZoneServerName(), mValue, sortLetters, strings, mAbbrList, type));
            }
        } else if (type == 5) {
            //设置段位
            for (GameTierBean.TierListBean tier : mCurrentDuanTierList) {
                for (GameTierBean.TierListBean.LevelListBean lv : tier.getLevelList()) {
                    // Each tier level becomes a "tier level" entry, the form that SearchAreaClick
                    // splits on the space mark.
                    String zn = tier.getTierName() + " " + lv.getLevelName();
                    List<String> mValue = new ArrayList<>();
                    mValue.add(zn);
                    List<String> strings = PinyinUtil.getPinYinList(zn);
                    List<String> mAbbrList = new ArrayList<>();
                    mAbbrList.add(PinyinUtil.getPinYin(zn));
                    String sortLetters;
                    if (strings != null && !strings.isEmpty()) {
                        String first = strings.get(0).substring(0, 1).toUpperCase();
                        if (first.matches("[A-Z]"))
                            sortLetters = first.toUpperCase();
                        else {
                            sortLetters = "";
                        }
                    } else {
                        sortLetters = "";
                    }
                    ItemEntity itemEntity;
                    list.add(itemEntity = new ItemEntity(GameID, zn, mValue, sortLetters, strings, mAbbrList, type));
                }
            }

        }
        return list;
    }

    /**
     * Drives the search panel from the text field.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Inserting text opens the results panel before the text changes.
            if (after > 0)
                rl_search.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the text drops focus, and focusChangeListener then closes the keyboard and
            // hides the panel.
            if (s.length() == 0) {
                mEditSearchInput.clearFocus();
            } else {
                // Inside this branch the length is always above 0, so the search icon is hidden
                // and the clear button shown.
                iv_search.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                ll_search_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                searchAdapter.getFilter().filter(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus opens the keyboard; losing it closes the keyboard and hides the
            // results panel.
            if (hasFocus) {
                Util.getInstance().showKeyBoard(getActivity(), mEditSearchInput);
            } else {
                Util.closeKeyBoard(getActivity(), mEditSearchInput);
                rl_search.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Reports the pick first and then records it in the history.
     */
    private void SearchGameOnlick(ItemEntity entity, int pos) {

        LogUtil.e("SearchGameOnlick:" + entity.getmGameName());
        //回调数据到接口
        mGameOnClick.onClick(entity, pos);
        // For the header items, pos is used as an index into the history list (type 1) or the hot
        // list (type 2); any other entry is turned into a new GameEntity.
        if (entity.getmItemType() == 1)
            saveHisGameList(entity.getmHisList().get(pos));
        else if (entity.getmItemType() == 2) {
            saveHisGameList(entity.getmPopularList().get(pos));
        } else
            saveHisGameList(new GameEntity(entity.getValue(), entity.getmGameID(), entity.getmUrl()));
        dismissAllowingStateLoss();
    }

    /**
     * Parses "left<mark>right" into the selection indexes and optionally reports it. For "T L"
     * with mark " ", leftName is T and areaName is L, while "T " or "A B C" give an empty
     * areaName.
     */
    private void SearchAreaClick(String name, String mark, boolean isCallBack) {
        if (name.contains(mark)) {
            String nameTemp[] = name.split(mark);
            String leftName = nameTemp[0];
            String areaName = nameTemp.length == 2 ? nameTemp[1] : "";
            // An empty left part leaves mSelectLeftPos unchanged.
            if (!TextUtils.isEmpty(leftName)) {
                if (GameID.equals("107") || GameID.equals("156")) {
                    // In the grouped tier layouts the left part is a full tier name, so the first
                    // fixed label it contains gives the left index.
                    if (PopType == 3 || PopType == 4) {
                        innerloop:
                        for (String item : AreaLeftList) {
                            if (leftName.contains(item)) {
                                mSelectLeftPos = AreaLeftList.indexOf(item);
                                break innerloop;
                            }
                        }
                    } else
                        mSelectLeftPos = AreaLeftList.indexOf(leftName);
                } else
                    mSelectLeftPos = AreaLeftList.indexOf(leftName);
            }
            // An unknown left name falls back to the first entry.
            if (mSelectLeftPos == -1)
                mSelectLeftPos = 0;
            AreaRightList = allRightList.get(mSelectLeftPos);
            for (AreaRightEntity rightEntity : AreaRightList) {
                List<AreaEntity> item = rightEntity.getList();

                // In tier mode a group whose header equals the left part becomes the selected
                // group.
                if ((PopType == 3 || PopType == 4) && rightEntity.getHeadTitle().equals(leftName)) {
                    mSelectRightPos = AreaRightList.indexOf(rightEntity);
                }

                AreaEntity entity = null;
                for (AreaEntity item2 : item) {
                    if (item2.getServerName().equals(areaName)) {
                        entity = item2;
                        break;
                    }
                }
                // The first group holding the named item sets the item index; only the zone picker
                // takes the group index from the match.
                if (entity != null) {
                    if (PopType == 2)
                        mSelectRightPos = AreaRightList.indexOf(rightEntity);
                    mSelectRightItemPos = item.indexOf(entity);
                    // mAreaOnClick is called without a null check, so a callback search needs the
                    // area listener set.
                    if (isCallBack) {
                        LogUtil.e("mSelectLeftPos=" + mSelectLeftPos + "\t" + "mSelectRightPos=" + mSelectRightPos + "\t" + "mSelectRightItemPos=" + mSelectRightItemPos);
                        mAreaOnClick.onClick(entity, leftName + "/" + areaName, mSelectLeftPos, mSelectRightPos, mSelectRightItemPos);
                        dismissAllowingStateLoss();
                    }
                    break;
                }
            }
        } else {

            // For "133" and "101" a name without the mark is looked up as a level in the first
            // left entry; a later matching group overwrites the item index.
            if (GameID.equals("133") || GameID.equals("101")) {
                mSelectLeftPos = 0;
                mSelectRightPos = 0;
                AreaRightList = allRightList.get(mSelectLeftPos);
                for (AreaRightEntity rightEntity : AreaRightList) {
                    List<AreaEntity> item = rightEntity.getList();
                    AreaEntity entity = null;
                    for (AreaEntity item2 : item) {
                        if (item2.getServerName().equals(name)) {
                            entity = item2;
                            break;
                        }
                    }
                    if (entity != null) {
                        mSelectRightItemPos = rightEntity.getList().indexOf(entity);
                    }
                }

            } else if (name.equals("大师")) {
                // The top-tier name selects its left entry with the first group and first item.
                mSelectLeftPos = AreaLeftList.indexOf("大师");
                mSelectRightPos = 0;
                mSelectRightItemPos = 0;

            }
        }
    }

    public void setGameOnClick(MyClickListener<ItemEntity> mOnClick) {
        this.mGameOnClick = mOnClick;
    }

    /**
     * mAdapter exists only after onCreateView has run in game mode.
     */
    public String getGameData() {
        return mAdapter.getGameData();
    }

    public void setAreaOnClick(MyAreaClickListener mOnClick) {
        this.mAreaOnClick = mOnClick;
    }

    /**
     * Handles taps on the outer area, the two close buttons and the search clear button.
     */
    @Event(value = {R.id.item, R.id.ll_delete, R.id.ll_delete2, R.id.ll_search_delete})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
            case R.id.ll_delete2:
                // While search results are showing, a close button clears the search instead of
                // closing the dialog.
                if (rl_search.isShown()) {
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                } else
                    dismissAllowingStateLoss();
                break;
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_search_delete:
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                ll_search_delete.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The three positions line up with the leftPos, rightPos and itemPos parameters of the
     * setters, so a caller can pass them back to restore the selection.
     */
    public interface MyAreaClickListener<T> {
        void onClick(T data, String currentPostion, int leftPos,
                     int rightPos, int rightItemPos);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Places the dialog at the bottom: full width, content height, and a dimmed background
        // behind it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Shifts the window down by the full display height.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        //点击外边可取消
        getDialog().setCanceledOnTouchOutside(true);
    }

}
