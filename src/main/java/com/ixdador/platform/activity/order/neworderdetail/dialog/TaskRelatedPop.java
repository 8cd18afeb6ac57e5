/*
 * Shows a bottom dialog where the user picks a game (PopType 1), a zone and server (2), or a
 * current or target tier (3 or 4), and reports the choice through mGameOnClick or taskClick.
 * Callers build it with creat() and the chained setters, and must fill the data first: initParms()
 * for games, setAllRightList() or setDuanData() for the two-column screen, and setCheckValue() or
 * setCheckPos() to preselect. onCreateView injects the views and builds either the lettered game
 * list or the left/right column pair from those lists, plus a shared fuzzy-search panel. The three
 * selection indexes and the State objects are shared between the click handlers and the adapters.
 * Some picks are first checked against allowed zones.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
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
 * 筛选框：游戏、区服、段位
 */
@ContentView(R.layout.activity_release_pop)
public class TaskRelatedPop extends BaseDialogFragment {
    /**
     * rangeRight1 is the index of the right-hand group whose header equals leftValue, and
     * rangeRight2 is the index of the rightValue item inside it. The defaults 0 and 5 stay in
     * place when setRightListRangeClick finds no match.
     */
    int rangeRight1 = 0, rangeRight2 = 5;//区间限制targetPos
    /**
     * Index of the first left entry whose name is contained in leftValue. Left-column clicks
     * compare against it to choose the mode passed to the right adapter.
     */
    int leftStartPos = 0;//区间限制
    /**
     * Lower bound of the tier range: the text before the first space of otherCheckValue.
     */
    String leftValue = "";//区间限制
    /**
     * Upper bound of the tier range: the text after the first space of otherCheckValue, matched
     * against right-hand item names.
     */
    String rightValue = "";//区间限制
    /**
     * These view fields are filled by xUtils injection in onCreateView and stay null before it, so
     * no code that touches them may run earlier.
     */
    @ViewInject(R.id.tv_pop_title)
    TextView title;
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;
    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.rl_game_page)   //游戏main
            RelativeLayout gameItem;
    @ViewInject(R.id.rl_screen)
            RelativeLayout rl_screen;
    @ViewInject(R.id.ll_zimu)
    LinearLayout llZimu;
    @ViewInject(R.id.recy_zimu)
    RecyclerView recyZiMu;
    @ViewInject(R.id.tv_zimu)
    TextView tvZiMu;

    @ViewInject(R.id.recycleview_left)
    RecyclerView AreaLeftRecyclerView;
    @ViewInject(R.id.recycleview_right)
    RecyclerView AreaRightRecyclerView;
    @ViewInject(R.id.tv_clean)
    TextView tvClean;

    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;

    /**
     * Source list for the game screen and for filtering history. It starts as an empty list, so
     * fillData(3) still runs when no setter call replaced it.
     */
    private List<GameZoneServerListBean> GameZoneServerList = new ArrayList<>();//所有的游戏列表
    /**
     * Zones for zone mode. setAllRightList reads it, and fillData(4) replaces it with the list
     * returned by Util.adjustmentAreaList.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;//区服列表
    private List<GameTierBean.TierListBean> mCurrentDuanTierList;//段位列表
    private List<GameEntity>  PopularList;//热门游戏
    private List<GameEntity>  HisGameList;//历史游戏
    /**
     * gameItemEntities holds one item per game, sorted by letter. gameItemEntitys is the full
     * displayed and searched list: a history header, a hot-games header, then the sorted games.
     */
    private List<ItemEntity> gameItemEntities,gameItemEntitys;//排序游戏列表
    /**
     * Receives game picks, from the list and from search alike. SearchGameOnlick calls it without
     * a null check, so it must be set before a game can be tapped.
     */
    private MyClickListener<ItemEntity> mGameOnClick;//游戏点击interface
    /**
     * Receives zone and tier picks. The right-column handler skips the zone check and the callback
     * when it is null, but still closes the dialog.
     */
    private MyTaskClickListener taskClick;

    private AZListAdapter mAdapter;
    private FuzzySearchAdapter searchAdapter;
    TopSmoothScroller mTopScroller;
    /**
     * Number of servers per right-hand group in zone mode. setGameID sets 15 for "107" and 1000
     * otherwise.
     */
    private int MaxSection = 15;
    /**
     * Selected left index, right group index, and item index inside that group. -1 for the item
     * means nothing is selected. setCheckPos or SearchAreaClick set them before the view is built.
     */
    private int mSelectLeftPos = 0;
    private int mSelectRightPos = 0;
    private int mSelectRightItemPos = -1;
    private int PopType = 1;             //1:游戏 2:区服 3:当前段位 4:目标段位
    private String GameID = "107";             //游戏GameID
    private String gameName= "";
    private List<String>  AreaLeftList;    //左侧列表
    private List<List<AreaRightEntity>>  allRightList;    //左侧每一项对应的右侧列表

    private List<AreaRightEntity> AreaRightList;    //右侧当前显示的列表
    /**
     * These State objects are handed to the adapters, which read their positions to mark the
     * current selection. Changing pos here and notifying the adapter moves the highlight.
     */
    private State rightState = new State<AreaRightEntity>();
    private State rightItemState = new State<AreaEntity>();
    private State leftState = new State<>();
    private int tag = -1;
    private List<LevelOrderCountGameBean> orderCountGame;   //各游戏订单数量
    private int count2 = 0;
    /**
     * Result of the zone check. It starts true and keeps the outcome of the last check, so a later
     * click reuses it when the loops below do not run.
     */
    private boolean isNext =true;
    /**
     * Zones compared, after stripping non-CJK characters, with the first part of the picked value
     * when tag2 is 1.
     */
    private List<String> zoneList2 = new ArrayList<>();
    /**
     * Rebuilt for each killer from its zone string while the tag2 == 2 check runs.
     */
    private List<String> zoneList3 = new ArrayList<>();
    private List<KillerBean> killers;
    private boolean isZeroOrder = false;
    private boolean pei = false;//只保留指定的热门游戏
    private boolean showOrderNums = false;//显示当前订单数量
    private int dlype = 0;//代练类型

    /**
     * When false, picks are reported but the dialog stays open. closeDialog tests it again.
     */
    private boolean close = true;//选择区服后是否关闭pop
    /**
     * 1 allows tiers from the matched lower bound upward. Any other value except -1 allows tiers
     * up to and including it. The rule only applies when isRangeRule() holds.
     */
    private int checkGradeType = -1;//段位区间规则，-1为不限制
    private String otherCheckValue = "";//段位区间规则对应的段位(格式：青铜 最强黄金)
    private String mytitle="";

    AreaLeftPopAdapter areaLeftPopAdapter;
    AreaRightPopAdapter areaRightPopAdapter;
    private List<ItemEntity> duanItemEntityList,areaItemEntityList;
    /**
     * Set by setRoomParms. tag2 1 runs the zoneList2 check, but only when jdGame equals gameId.
     * tag2 2 runs the per-killer check for killers whose game equals gameId.
     */
    private int tag2,gameId,jdGame;
    /**
     * The zone checks in the right-column handler run only when this is 1.
     */
    private int isLimit;
    private String zone;
    /**
     * Letter entries built by fillData(3). They feed ZiMuAdapter and the counted AZListAdapter.
     */
    private List<HeroEntity> letters;

    public TaskRelatedPop() {
        // Set in the constructor so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout named in @ContentView, fills the @ViewInject fields and binds the
        // @Event handler. Every later view access depends on this call.
        View view = x.view().inject(this, inflater, container);
        // Search setup comes first and captures the list matching PopType, so that list must
        // already be built. PopType 0 builds the game screen here too.
        initSarchView();
        if(PopType==1||PopType==0){
            initGameScreenView();
        }else {
            initAreaScreenView();
        }
        // The hint follows PopType: 1 gives the game hint, 2 the zone hint, and any other value, 0
        // included, the tier hint.
        String title = PopType==1?"搜索游戏中英文或拼音":PopType==2?"搜索区服中英文或拼音":"搜索段位中英文或拼音";
        mEditSearchInput.setHint(title);
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only PopType 1 shows the game page. Every other value, including 0, shows the two-column
        // screen. The search panel starts hidden until text is typed.
        gameItem.setVisibility(PopType==1?View.VISIBLE:View.GONE);
        rl_screen.setVisibility(PopType==1?View.GONE:View.VISIBLE);
        rl_search.setVisibility(View.GONE);
    }

    /**
     * Wires the search box to a FuzzySearchAdapter over the same items as the current mode. A
     * result tap clears the text and focus, which hides the panel. It then routes the item to
     * SearchGameOnlick in game mode, or otherwise to SearchAreaClick with a space separator and
     * isclick true, so the pick is reported and the dialog closes.
     */
    private void initSarchView(){
        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);
        mEditSearchInput.addTextChangedListener(textWatcher);
        searchRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter receives the list reference as it is at this moment, and a list built later
        // does not reach it. PopType 0 gets duanItemEntityList here.
        searchAdapter = new FuzzySearchAdapter(PopType==1?gameItemEntitys:PopType==2?areaItemEntityList:duanItemEntityList);
        searchRecycleview.setAdapter(searchAdapter);
        searchAdapter.setItemClick((o, i) -> {
            mEditSearchInput.setText("");
            mEditSearchInput.clearFocus();
            if(PopType==1)
                SearchGameOnlick(o, i);
            else
                SearchAreaClick(o.getValue()," ",true);
        });
    }

    /**
     * Only the two-column screen reads this, and a non-empty value replaces the computed title.
     */
    public void setTitle(String mytitle){
        this.mytitle = mytitle;
    }
    /**
     * 限制对应段位
     *
     * @param checkGradeType  段位区间规则，-1为不限制
     * @param otherCheckValue 段位区间规则对应的段位(格式：青铜 最强黄金)
     */
    public TaskRelatedPop setCheckGradeType(int checkGradeType,String otherCheckValue) {
        this.checkGradeType = checkGradeType;
        this.otherCheckValue = otherCheckValue;
        return this;
    }

    /**
     * PopularList must exist before fillData(3), because fillData fills it with hot games. The two
     * header items carry item types 1 and 2, which SearchGameOnlick uses to pick from history or
     * hot games by position. The games are sorted and then appended after the headers, so the
     * headers stay on top. sourceType 0 attaches the history list to the first header, and any
     * other value leaves it null.
     */
    private void initGameScreenData(int sourceType) {
        PopularList = new ArrayList<>();
        HisGameList = new ArrayList<>();
        gameItemEntitys = new ArrayList<>();
        HisGameList = getHisGameList();
        gameItemEntities = fillData( 3);
        if (sourceType == 0) {
            gameItemEntitys.add(new ItemEntity(GameID, "", new ArrayList<>(), "历史", null, null, "", 1, null, HisGameList));
        }else{
            gameItemEntitys.add(new ItemEntity(GameID, "", new ArrayList<>(), "历史", null, null, "",1, null, null));
        }
        gameItemEntitys.add(new ItemEntity(GameID, "", new ArrayList<>(), "热门游戏", null, null, "",2, PopularList, null));
        Collections.sort(gameItemEntities, new LettersComparator());
        gameItemEntitys.addAll(gameItemEntities);
    }

    /**
     * Shows an 8-column letter grid. A tapped letter scrolls the game list so that the first item
     * whose sort letters contain that letter sits at the top.
     */
    private void initZiMu() {
        llZimu.setVisibility(View.VISIBLE);
        recyZiMu.setVisibility(View.VISIBLE);
        tvZiMu.setVisibility(View.VISIBLE);
        recyZiMu.setLayoutManager(new GridLayoutManager(getActivity(), 8));
        ZiMuAdapter adapter = new ZiMuAdapter(letters);
        recyZiMu.setAdapter(adapter);
        adapter.setOnRecycleViewListener(new ZiMuAdapter.OnRecycleViewListener() {
            @Override
            public void onItemClick(View view, int postion, List<HeroEntity> lists) {
                int position = -1;
                for (int i = 0; i < gameItemEntitys.size(); i++) {
                    if (gameItemEntitys.get(i).getSortLetters().contains(lists.get(postion).getName())) {
                        position = i;
                        break;
                    }
                }
                if (gameRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }


    /**
     * 获取游戏历史记录
     */
    private List<GameEntity> getHisGameList(){
        List<GameEntity> allGameEntity = DBUtils.getAllGameEntity();
        if(isZeroOrder){
            if(allGameEntity!=null&&allGameEntity.size()>0){
                List<GameEntity > gameEntityList=new ArrayList<>();
                for(GameZoneServerListBean bean:GameZoneServerList){//只保留当前游戏列表中的历史
                    for(GameEntity entity:allGameEntity){
                        if(entity.getGameID().equals(""+bean.getGameID())){
                            gameEntityList.add(entity);
                        }
                    }
                }
                Collections.reverse(gameEntityList);
                return gameEntityList;
            }
        }
        Collections.reverse(allGameEntity);
        return allGameEntity;
    }

    /**
     * 保存游戏历史记录
     */

    private void saveHisGameList(GameEntity gameEntity){
        // Delegates to DBUtils. The tvClean handler removes these entries again by game ID.
        DBUtils.addGameEntity(gameEntity);
    }

    /**
     * 生成段位左侧列表
     */
    private List<String> getLeftList(String GameID){
        if(GameID.equals("107")){
            return Arrays.asList("青铜","白银","黄金","铂金","钻石","星耀","王者");
        }else if(GameID.equals("156")){
            return Arrays.asList("黑铁","青铜","白银","黄金","铂金","翡翠","钻石","大师");
        }else {
            return new ArrayList<>();
        }
    }

    /**
     * 生成段位右边数据
     */
    public TaskRelatedPop setDuanData() {
        if(GameID.equals("107")){
            allRightList = new ArrayList<>();
            AreaLeftList = getLeftList(GameID);
            for (String name:AreaLeftList){
                List<AreaRightEntity> areaRight = new ArrayList<>();
                for (GameTierBean.TierListBean tierListBean : mCurrentDuanTierList) {
                    if(tierListBean.getTierName().contains(name)){
                        List<AreaEntity> areaEntities = new ArrayList<>();
                        for (GameTierBean.TierListBean.LevelListBean levelsBean : tierListBean.getLevelList()) {
                            // This path stores an empty string in the entity's second field, while
                            // every other path stores GameID.
                            areaEntities.add(new AreaEntity("", "", levelsBean.getLevelName()));
                        }
                        areaRight.add(new AreaRightEntity(tierListBean.getTierName(),GameID,areaEntities));
                    }
                }
                allRightList.add(areaRight);
            }
        }else if(GameID.equals("156") && dlype== 0){
            allRightList = new ArrayList<>();
            AreaLeftList = getLeftList(GameID);
            for (String name:AreaLeftList){
                List<AreaRightEntity> areaRight = new ArrayList<>();
                for (GameTierBean.TierListBean tierListBean : mCurrentDuanTierList) {
                    if(tierListBean.getTierName().contains(name)){
                        List<AreaEntity> areaEntities = new ArrayList<>();
                        String tierName=tierListBean.getTierName();
                        for (GameTierBean.TierListBean.LevelListBean levelsBean : tierListBean.getLevelList()) {
                            areaEntities.add(new AreaEntity("", GameID, levelsBean.getLevelName()));
                        }
                        if(tierName.equals("大师")){
                            areaRight.add(new AreaRightEntity(tierListBean.getTierName(),GameID,areaEntities));
                        }else {
                            areaRight.add(new AreaRightEntity(tierName,GameID,areaEntities));
                        }
                    }
                }
                allRightList.add(areaRight);
            }
        }else {
            AreaLeftList = new ArrayList<>();
            allRightList = new ArrayList<>();
            for (GameTierBean.TierListBean tierListBean : mCurrentDuanTierList) {
                // For "100" the label "白金" is shown as "铂金" on the left. The raw tierName is kept
                // for the matching below.
                if (GameID.equals("100") &&  tierListBean.getTierName().equals("白金")){
                    AreaLeftList.add("铂金");
                }else {
                    AreaLeftList.add(tierListBean.getTierName());
                }
                List<AreaRightEntity> areaRight = new ArrayList<>();
                List<AreaEntity> areaEntities = new ArrayList<>();
                String tierName=tierListBean.getTierName();

                // In current-tier mode some games' top tiers become one fixed item instead of
                // their level list. The chain tests the special cases first, and everything else
                // falls through to the full level list at the end.
                if(GameID.equals("133")&&PopType==3){
                    for (GameTierBean.TierListBean.LevelListBean levelsBean : tierListBean.getLevelList()) {
                        areaEntities.add(new AreaEntity("", GameID, levelsBean.getLevelName()));
                    }
                    if(tierName.equals("大师"))
                        areaRight.add(new AreaRightEntity(tierListBean.getTierName(),GameID,areaEntities));
                    else
                        areaRight.add(new AreaRightEntity(tierName,GameID,areaEntities));
                }else if(GameID.equals("101")&&PopType==3){
                    for (GameTierBean.TierListBean.LevelListBean levelsBean : tierListBean.getLevelList()) {
                        areaEntities.add(new AreaEntity("", GameID, levelsBean.getLevelName()));
                    }
                    areaRight.add(new AreaRightEntity(tierName,GameID,areaEntities));
                }else if (GameID.equals("100") && tierName.equals("大师") && PopType==3) {
                    // For "100" the top tier gets item type 1 and one combined entry in place of
                    // its levels.
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, areaEntities);
                    areaRightEntity.setItemType(1);
                    areaEntities.add(new AreaEntity("", GameID, "大师（包含大师/宗师/王者）"));
                    areaRight.add(areaRightEntity);
                }else if (GameID.equals("121")&&tierName.equals("车神") && PopType==3) {
                    areaEntities.add(new AreaEntity("", GameID, "车神"));
                    areaRight.add(new AreaRightEntity(tierName,GameID,areaEntities));
                } else if (GameID.equals("124")&&tierName.equals("王牌")&& PopType==3) {
                    areaEntities.add(new AreaEntity("", GameID, "王牌"));
                    areaRight.add(new AreaRightEntity(tierName,GameID,areaEntities));
                } else if (( GameID.equals("138")||GameID.equals("239"))&&tierName.equals("大师")&& PopType==3) {
                    areaEntities.add(new AreaEntity("", GameID,"大师"));
                    areaRight.add(new AreaRightEntity(tierName,GameID,areaEntities));
                }  else if (GameID.equals("136") && tierName.equals("大师") && PopType==3) {
                    for (GameTierBean.TierListBean.LevelListBean levelsBean : tierListBean.getLevelList()) {
                        areaEntities.add(new AreaEntity("", GameID, levelsBean.getLevelName()));
                    }
                    areaRight.add(new AreaRightEntity(tierListBean.getTierName(),GameID,areaEntities));
                }else if (GameID.equals("110") && tierName.equals("超影") && PopType==3) {
                    areaEntities.add(new AreaEntity("", GameID,"超影"));
                    areaRight.add(new AreaRightEntity(tierName,GameID,areaEntities));
                }else {
                    for (GameTierBean.TierListBean.LevelListBean levelsBean : tierListBean.getLevelList()) {
                        areaEntities.add(new AreaEntity("", GameID, levelsBean.getLevelName()));
                    }
                    // In target-tier mode, a "大师" tier gets a header suffix naming the combined
                    // tiers, except for IDs "156", "136" and "133", which keep the plain name.
                    // SearchAreaClick matches headers by exact text, so these header changes
                    // affect preselection.
                    if(PopType==4 && tierListBean.getTierName().equals("大师") && !GameID.equals("156")&&!GameID.equals("136")&&!GameID.equals("133"))
                        areaRight.add(new AreaRightEntity(tierListBean.getTierName()+"（包含大师/宗师/王者）",GameID,areaEntities));
                    else if(GameID.equals("100") && tierName.equals("白金")){
                        areaRight.add(new AreaRightEntity("铂金",GameID,areaEntities));
                    }else if((GameID.equals("156")||GameID.equals("136")||GameID.equals("133")) && tierName.equals("大师") && PopType==4){
                        areaRight.add(new AreaRightEntity(tierListBean.getTierName(),GameID,areaEntities));
                    }else
                        areaRight.add(new AreaRightEntity(tierListBean.getTierName(),GameID,areaEntities));
                }
                // One group list per tier keeps allRightList index-aligned with AreaLeftList.
                allRightList.add(areaRight);
            }
        }
        duanItemEntityList = fillData(5);
        return this;
    }

    /**
     * Builds the zone search items. As a side effect fillData(4) replaces AreaZoneList and
     * AreaLeftList.
     */
    private void initAreaScreenData() {
        areaItemEntityList = fillData( 4);
    }


    /**
     * Builds the game list. With showOrderNums the title shows the summed order count, and the
     * adapter gets the counts and letters plus a letter grid. Otherwise a plain adapter is used.
     * AZTitleDecoration draws letter headers, and the side bar scrolls to a letter.
     */
    private void initGameScreenView(){

        gameItem.setVisibility(View.VISIBLE);
        if (showOrderNums) {
            int tun = 0;
            // Each count string is parsed and added up. Example: counts "3" and "5" give the title
            // count 8. count2 ends holding the last parsed value.
            for (int i = 0; i < orderCountGame.size(); i++) {
                count2 = Integer.parseInt(orderCountGame.get(i).getICount());
                tun += count2;
            }
            tvClean.setVisibility(View.VISIBLE);
            title.setText("当前" + tun + "个订单");
            mAdapter = new AZListAdapter(gameItemEntitys, orderCountGame, getActivity(), 1, letters);
            initZiMu();
        } else {
            title.setText("选择游戏");
            mAdapter = new AZListAdapter(gameItemEntitys, getActivity());
        }

        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        AZTitleDecoration mDecoration = new AZTitleDecoration((new AZTitleDecoration.TitleAttributes(getContext())));
        gameRecyclerView.addItemDecoration(mDecoration);
        gameRecyclerView.setAdapter(mAdapter);
        mSideBarView.setOnLetterChangeListener(letterChangeListener);
        // In pei mode the side bar shows only the first characters actually present, deduplicated,
        // in list order. The headers come first in the list, so their first characters lead. The
        // local letters list shadows the field of the same name.
        if (pei && gameItemEntitys != null) {
            List<String> letters = new ArrayList<>();
            List<String> arry = Arrays.asList(getContext().getResources().getStringArray(R.array.slide_bar_value_list));
            for (ItemEntity entity : gameItemEntitys) {
                if (TextUtils.isEmpty(entity.getSortLetters())) {
                    continue;
                }
                String tmp = entity.getSortLetters().substring(0, 1);
                if (!letters.contains(tmp)) {
                    letters.add(tmp);
                } else {
                    continue;
                }
            }
            mSideBarView.setPei(true);
            mSideBarView.setLetters(letters);
        }

        mAdapter.setOnClick((GameEntity, pos) -> SearchGameOnlick(GameEntity, pos));
        // Clears the history shown by the adapter, then deletes each history game from the
        // database by ID. It does nothing when no history was loaded.
        tvClean.setOnClickListener(view -> {
            if(HisGameList.size()>0){
                mAdapter.cleanHis();
                mAdapter.notifyDataSetChanged();
                for(int i=0;i<HisGameList.size();i++){
                    DBUtils.deleteGameEntity(HisGameList.get(i).getGameID());
                }
            }
        });
        // The clear button is shown only while position 0, the history header, is the first
        // visible item.
        gameRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int pos = ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if(pos>0){
                    tvClean.setVisibility(View.INVISIBLE);
                }else {
                    tvClean.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the two-column screen from AreaLeftList and allRightList, which must already be
     * filled. The saved indexes are loaded into the State objects so the adapters mark them, and
     * the right column is smooth-scrolled to the saved group. Range limits are applied last
     * because they need both adapters.
     */
    private void initAreaScreenView(){
        LogUtil.e("mSelectLeftPos="+mSelectLeftPos+"\tmSelectRightPos="+mSelectRightPos+"\tmSelectRightItemPos="+mSelectRightItemPos);
        mSideBarView.setVisibility(View.GONE);
        // Zone mode appends the game name in parentheses when one is set, PopType 3 gets the
        // current-tier title, and any other value gets the target-tier title.
        title.setText(PopType==2? "选择区服"+(TextUtils.isEmpty(gameName)?"":"("+gameName+")"):PopType==3?"当前段位":"目标段位");
        if(!TextUtils.isEmpty(mytitle))
            title.setText(mytitle);

        AreaLeftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        AreaRightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        areaLeftPopAdapter = new AreaLeftPopAdapter();
        AreaLeftRecyclerView.setAdapter(areaLeftPopAdapter);
        areaRightPopAdapter = new AreaRightPopAdapter(getContext(), rightItemState, leftState);
        AreaRightRecyclerView.setAdapter(areaRightPopAdapter);
        rl_screen.setVisibility(View.VISIBLE);
        // Keeps a saved left index inside the list. Example: index 9 with 7 groups becomes 6.
        if (mSelectLeftPos>= allRightList.size())//规则超出阈值
            mSelectLeftPos= allRightList.size()-1;
        leftState.setPos(mSelectLeftPos);
        leftState.setPostion(mSelectLeftPos+"");
        rightState.setPos(mSelectRightPos);
        rightItemState.setPos(mSelectRightItemPos);
        AreaRightList = allRightList.get(mSelectLeftPos);

        areaLeftPopAdapter.setLists(AreaLeftList,leftState);
        areaRightPopAdapter.setLists(AreaRightList,rightState);

        mTopScroller = new TopSmoothScroller(getActivity());
        // Targets the saved right group. The scroll itself starts at the end of this method.
        mTopScroller.setTargetPosition(mSelectRightPos);
        // A left tap swaps in that entry's right groups. rightState keeps its old index. In range
        // mode it passes mode 1 or 4 to the right adapter. Example: with checkGradeType 1 and
        // leftStartPos 2, tapping 3 gives 1 and tapping 1 gives 4. With another type, positions at
        // or before leftStartPos give 1.
        areaLeftPopAdapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String o, int pos) {
                mSelectLeftPos = pos;
                leftState.setPos(pos);
                AreaRightList = allRightList.get(pos);
                areaRightPopAdapter.setLists(AreaRightList,rightState);
                areaLeftPopAdapter.notifyDataSetChanged();
                if(isRangeRule()){
                    setRightAdapterNpress(checkGradeType==1?(pos>=leftStartPos?1:4):(pos<=leftStartPos?1:4));
                }
            }
        });

        // Builds the reported value as "first/second". Tier mode for "156" or "107" uses the
        // selected right header as the first part, and every other case uses the selected left
        // name. Example: left "Z" and item "S1" give "Z/S1". Restriction checks can stop here with
        // a toast and leave the dialog open. Otherwise the entity gets the three labels, taskClick
        // receives it with the three positions, and the dialog closes when close is true.
        areaRightPopAdapter.setOnClick((entity, position) -> {
            areaRightPopAdapter.notifyDataSetChanged();
            String value;
            if(GameID.equals("156") && (PopType==3 || PopType==4)){
                value=AreaRightList.get(rightState.getPos()).getHeadTitle()+"/"+entity.getServerName();
            }else if(GameID.equals("107") && (PopType==3 || PopType==4))
                value=AreaRightList.get(rightState.getPos()).getHeadTitle()+"/"+entity.getServerName();
            else
                value = AreaLeftList.get(leftState.getPos()) + "/" + entity.getServerName();
           if (taskClick != null) {
               //校验用户设置的接单区服
               String[] splitAraea = value.split("/");
                // The two named variants are mapped to their base names, then all non-CJK
                // characters are stripped before the lookup. Example: "安卓1区" becomes "安卓区". Each
                // pass of the loop repeats the same lookup, while the toast text collects every
                // allowed zone. An empty zoneList2 skips the loop and leaves isNext as it was.
                if (tag2 == 1&&isLimit==1) {
                    if (jdGame == gameId){
                        StringBuilder zl = new StringBuilder();
                        for (int i = 0; i < zoneList2.size(); i++) {
                            zl.append(zoneList2.get(i)+" ");
                            if (splitAraea[0].equals("苹果微信")){
                                splitAraea[0] = "苹果";
                            }else if (splitAraea[0].equals("安卓微信")){
                                splitAraea[0] = "安卓";
                            }
                            LogUtil.e("区服选择"+zoneList2.toString()+","+splitAraea[0].replaceAll("[^\u4e00-\u9fa5]", "")+zoneList2.contains("电信"));

                            //去掉非中文字符后能在zoneList2中匹配到，表示该区服用户已设置接单
                            if (zoneList2.contains(splitAraea[0].replaceAll("[^\u4e00-\u9fa5]", ""))){
                                isNext = true;
                            }else {
                                isNext = false;
                            }

                        }
                        if (!isNext){
                            ToastUtils.showShort("用户已设置接单区服为:" + zl);
                            return;
                        }
                    }
                }
                else if (tag2 == 2 && isLimit == 1) {
                    StringBuilder zs = new StringBuilder();
                    for (int h = 0; h < killers.size(); h++) {
                        String zone = killers.get(h).getZone();
                        zoneList3.clear();
                        if (!TextUtils.isEmpty(zone)) {
                            if (zone.contains("|")) {
                                String[] array = zone.split("\\|");
                                for (int a = 0; a < array.length; a++) {
                                    zoneList3.add(array[a]);
                                }
                            } else if (zone.contains(" ")) {
                                String[] array = zone.split(" ");
                                for (int a = 0; a < array.length; a++) {
                                    zoneList3.add(array[a]);
                                }
                            } else {
                                zoneList3.add(zone);
                            }
                        } else {
                            zoneList3.add("");
                        }
                        if (killers.get(h).getGameID1() == gameId) {
                            if (!TextUtils.isEmpty(zone)) {
                                if (splitAraea[0].equals("苹果微信")){
                                    splitAraea[0] = "苹果";
                                }else if (splitAraea[0].equals("安卓微信")){
                                    splitAraea[0] = "安卓";
                                }
                                //去掉非中文字符后能在zoneList3中匹配到，表示该区服用户已设置接单
                                if (zoneList3.contains(splitAraea[0].replaceAll("[^\u4e00-\u9fa5]", ""))){
                                    isNext = true;
                                }else {
                                    isNext = false;
                                    if (zone.contains("|")){
                                        String[] split = zone.split("\\|");
                                        for (int x=0;x<split.length;x++){
                                            zs.append(split[x]+" ");
                                        }
                                    }else {
                                        zs.append(zone);
                                    }
                                    break;
                                }

                            }
                        }
                    }
                    if (!isNext) {
                        ToastUtils.showShort("用户已设置接单区服为:" + zs);
                        return;
                    }
                }

               // The left label is read from the adapter's list at mSelectLeftPos and the header
               // from rightState. These are the same values the callback receives as positions.
               entity.setLeftValue(areaLeftPopAdapter.getLists().get(mSelectLeftPos));
               entity.setRightHeadValue(AreaRightList.get(rightState.getPos()).getHeadTitle());
               entity.setRightItemValue(entity.getServerName());
               LogUtil.e("areaLeft:"+entity.getLeftValue()+"\tRightHead:"+entity.getRightHeadValue()+"\tRightItem:"+entity.getRightItemValue());
               taskClick.onClick(entity, value,leftState.getPos(),rightState.getPos(),rightItemState.getPos());

           }
            if (close)
                closeDialog();
        });
        // Range limits are applied only after both adapters exist, since they call into them.
        if(isRangeRule()){//区间段位
            setLeftRankClick();//左侧可选区间
            setRightListRangeClick();//右侧可选区间
        }
        // Any exception from starting the scroll is swallowed, so a scroll that cannot start does
        // not stop the dialog from showing.
        try{
            AreaRightRecyclerView.getLayoutManager().startSmoothScroll(mTopScroller);
        }catch (Exception ignored){ }
    }

    //是否有范围区间要求
    private boolean isRangeRule(){
        // True only for a real rule whose value holds a space. Example: "A B" qualifies, while "A"
        // or an empty value does not.
        return checkGradeType!=-1 && !TextUtils.isEmpty(otherCheckValue) && otherCheckValue.contains(" ");
    }
    //设置外层区间
    private void setLeftRankClick(){
        int startPos = 0;
        int targetPos = AreaLeftList.size()-1;
        String[] rang = otherCheckValue.split(" ");
        leftValue = rang[0];
        rightValue = rang[1];
        for(int i=0;i<AreaLeftList.size();i++){
            if(leftValue.contains(AreaLeftList.get(i))){
                leftStartPos=i;
                mSelectLeftPos =i;
                if(checkGradeType==1){
                    startPos = i;
                    targetPos = AreaLeftList.size()-1;
                }else {
                    targetPos = i;
                }
                break;
            }
        }
        leftState.setPos(mSelectLeftPos);
        areaLeftPopAdapter.setNoPress(true,checkGradeType,startPos,targetPos,GameID,"","");
        areaLeftPopAdapter.notifyDataSetChanged();
        AreaRightList = allRightList.get(mSelectLeftPos);
        areaRightPopAdapter.setLists(AreaRightList,rightState);
    }

    /**
     * Finds the right group whose header equals the lower bound and the item named by the upper
     * bound inside it, and records both indexes. Every group is scanned, so the last matching
     * header wins. The right adapter is then set to mode 1.
     */
    private void setRightListRangeClick(){
        if(AreaRightList!=null&&AreaRightList.size()>0){
            for(int i=0;i<AreaRightList.size();i++){
                AreaRightEntity areaRightEntity = AreaRightList.get(i);
                if(leftValue.equals(areaRightEntity.getHeadTitle())){
                    rangeRight1=i;

                    for(int j=0;j<areaRightEntity.getList().size();j++){
                        AreaEntity areaEntity = areaRightEntity.getList().get(j);
                        if (areaEntity.getServerName().equals(rightValue)){
                            rangeRight2=j;
                            break;
                        }
                    }
                }
            }
            setRightAdapterNpress(1);
        }
    }

    private void setRightAdapterNpress(int targetPos){
        // The fixed extra arguments are interpreted by AreaRightPopAdapter.
        areaRightPopAdapter.setNoPres(true,false,checkGradeType,targetPos,-1,rangeRight1,rangeRight2,99,99,GameID,"","");
    }

    private void closeDialog(){
        // Allows dismissal even after the state has been saved, when a plain dismiss could throw.
        if(close)this.dismissAllowingStateLoss();
    }



    /**
     * 生成所有右侧区间数据
     */
    public TaskRelatedPop setAllRightList() {
        initAreaScreenData();
        allRightList = new ArrayList<>();
        int n = AreaZoneList.size();
        for (int i = 0; i < n; i++) {
            allRightList.add(setAreaRightList(i));
        }
        return this;
    }

    /**
     * 生成右侧区间数据
     */

    private List<AreaRightEntity> setAreaRightList(int pos) {
        List<AreaRightEntity> areaRightList = new ArrayList<>();
        List<AreaEntity> entityList = new ArrayList<>();
        List<GameZoneServerListBean.ZoneListBean.ServerListBean> ServerList = AreaZoneList.get(pos).getServerList();
        int number = 0;
        int cursor = 1;
        for (GameZoneServerListBean.ZoneListBean.ServerListBean entity : ServerList) {    //遍历小区数据
            String rangeName = "";
            AreaEntity areaEntity = new AreaEntity(entity.getServerName(), entity.getCode(), entity.getServerName());
            if (entity.getServerName().equals("默认服")) {
                entityList.add(areaEntity);
                AreaRightEntity areaRightEntity = new AreaRightEntity("", GameID, entityList);
                areaRightList.add(areaRightEntity);
                entityList = new ArrayList<>();
            } else {
                number++;
                if (number == MaxSection) {
                    String end_rangeName = ServerList.get(15 * cursor).getServerName();    //获取区间结束区服名称
                    String start_rangeName = ServerList.get(15 * cursor - 14).getServerName();    //获取区间起始区服名称
                    rangeName = start_rangeName + "-" + end_rangeName;
                    entityList.add(areaEntity);
                    AreaRightEntity areaRightEntity = new AreaRightEntity(rangeName, GameID, entityList);
                    areaRightList.add(areaRightEntity);
                    cursor += 1;
                    entityList = new ArrayList<>();
                    number = 0;
                } else {
                    entityList.add(areaEntity);
                    // The last server closes a partial batch. Only "107" gets a header, with the
                    // end index clamped to the list. Example: 40 servers with the default at 0
                    // give a third group of 31–39, start 31, count 9, end 40 clamped to 39. Other
                    // games get an empty header.
                    if (ServerList.indexOf(entity) == (ServerList.size() - 1)) {    //处理最后不足一个区间的区服
                        if (GameID.equals("107")) {
                            int start = 15 * cursor - 14;
                            int Count = entityList.size();
                            int startIndex = start >= ServerList.size() ? ServerList.size() - 1 : start;
                            int endIndex = (start + Count) >= ServerList.size() ? ServerList.size() - 1 : start + Count;
                            String start_Name = ServerList.get(startIndex).getServerName();
                            String end_Name = ServerList.get(endIndex).getServerName();
                            rangeName = start_Name + "-" + end_Name;
                        }
                        AreaRightEntity zoneListRightEntity2 = new AreaRightEntity(rangeName, GameID, entityList);
                        areaRightList.add(zoneListRightEntity2);
                        entityList = new ArrayList<>();
                    }
                }
            }
        }
        return areaRightList;
    }

    /**
     * Converts the loaded data into searchable, letter-sorted items. Type 3 makes one per game and
     * fills PopularList and letters. Type 4 makes one per zone and server pair. Type 5 makes one
     * per tier and level pair. Any other type returns an empty list.
     */
    private List<ItemEntity> fillData( int type){
        List<ItemEntity> temp = new ArrayList<ItemEntity>();
        if (type == 3) { //游戏
            List<String> firstLetters = new ArrayList<>();
            for (GameZoneServerListBean entity : GameZoneServerList) {
                if (entity.getIsHot() == 1) {
                    PopularList.add(new GameEntity(entity.getGameName(), entity.getGameID() + "", entity.getICON()));
                }
                String gameName = entity.getGameName();
                String firstLetter = "";
                List<String> namePinYinList = new ArrayList<>();
                List<String> pyList = new ArrayList<>();
                List<String> searchList = new ArrayList<>();
                // A comma-separated search name gives several aliases, each turned into pinyin for
                // search. Otherwise the game name alone is used.
                if (entity.getSearchName().contains(",")) {
                    searchList.addAll(Arrays.asList(entity.getSearchName().split(",")));
                } else
                    searchList.add(gameName);
                if (!searchList.isEmpty()) {
                    for (String name : searchList) {
                        pyList.add(PinyinUtil.getPinYin(name));
                        namePinYinList.addAll(PinyinUtil.getPinYinList(name));
                    }
                }
                // The sort letter is the upper-cased first character of the first pinyin entry,
                // kept only when it is A–Z. Otherwise it stays empty.
                if (!namePinYinList.isEmpty()) {
                    String currentTag = namePinYinList.get(0).substring(0, 1).toUpperCase();
                    if (currentTag.matches("[A-Z]")) {
                        //设置首字母
                        firstLetter = currentTag.toUpperCase();
                        if (!firstLetters.contains(firstLetter))
                            firstLetters.add(firstLetter);
                    }
                }
                // Rebuilt on every pass, so after the loop letters holds the sorted distinct first
                // letters of all games.
                Collections.sort(firstLetters);
                letters = new ArrayList<>();
                Collections.sort(firstLetters);
                for (int b = 0; b < firstLetters.size(); b++) {
                    letters.add(new HeroEntity(firstLetters.get(b), false));
                }

                ItemEntity gameEntity = new ItemEntity(entity.getGameID() + "", gameName, searchList, firstLetter, namePinYinList, pyList, entity.getICON(), type,null,null);
                temp.add(gameEntity);
            }
            if (pei) { //只保留指定的热门游戏
                // Walks backwards so removals do not shift entries not yet checked. Only the four
                // listed IDs stay hot.
                for (int i = PopularList.size() - 1; i >= 0; i--) {
                    if (!PopularList.get(i).getGameID().equals("107") && !PopularList.get(i).getGameID().equals("100") && !PopularList.get(i).getGameID().equals("156") && !PopularList.get(i).getGameID().equals("124")) {
                        PopularList.remove(i);
                    }
                }
            }
        } else if (type == 4) { //区服
            List<AreaEntity> zoneServerList = new ArrayList<>();
            AreaZoneList = Util.getInstance().adjustmentAreaList(AreaZoneList);
            AreaLeftList = new ArrayList<>();
            for (GameZoneServerListBean.ZoneListBean entity : AreaZoneList) {
                String zoneName = entity.getZoneName();
                AreaLeftList.add(zoneName);
                if (entity.getServerList() != null && entity.getServerList().size() > 0) {
                    for (GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean : entity.getServerList()) {
                        // Each search name is "zone server" with a space, which SearchAreaClick
                        // later splits on that space to find both columns.
                        zoneServerList.add(new AreaEntity(zoneName + " " + serverListBean.getServerName(), serverListBean.getCode(), serverListBean.getServerName()));
                    }
                }
            }
            for (AreaEntity area : zoneServerList) {
                List<String> namePinYinList = PinyinUtil.getPinYinList(area.getZoneServerName());
                List<String> pyList = new ArrayList<>();
                pyList.add(PinyinUtil.getPinYin(area.getZoneServerName()));
                List<String> searchList = new ArrayList<>();
                String firstLetter = "";
                searchList.add(area.getZoneServerName());
                if (namePinYinList != null && !namePinYinList.isEmpty()) {
                    String currentTag = namePinYinList.get(0).substring(0, 1).toUpperCase();
                    if (currentTag.matches("[A-Z]")) {
                        //设置首字母
                        firstLetter = currentTag.toUpperCase();
                    }
                }
                ItemEntity entity = new ItemEntity(GameID, area.getZoneServerID(), area.getZoneServerName(), searchList, firstLetter, namePinYinList, pyList, type);
                temp.add(entity);
            }
        } else if (type == 5) {//段位
            for(GameTierBean.TierListBean tierListBean : mCurrentDuanTierList){
                for(GameTierBean.TierListBean.LevelListBean levelListBean : tierListBean.getLevelList()){
                    String zoneName = levelListBean.getLevelName();
                    // The tier and level names are joined with a space, the same format that
                    // search clicks split.
                    zoneName = tierListBean.getTierName() + " " +zoneName;
                    List<String> searchList = new ArrayList<>();
                    searchList.add(zoneName);
                    List<String> namePinYinList = PinyinUtil.getPinYinList(zoneName);
                    List<String> pyList = new ArrayList<>();
                    pyList.add(PinyinUtil.getPinYin(zoneName));
                    String firstLetter = "";
                    if (namePinYinList != null && !namePinYinList.isEmpty()) {
                        String currentTag = namePinYinList.get(0).substring(0, 1).toUpperCase();
                        if (currentTag.matches("[A-Z]")) {
                            //设置首字母
                            firstLetter = currentTag.toUpperCase();
                        }
                    }
                    ItemEntity entity = new ItemEntity(GameID, zoneName, searchList, firstLetter, namePinYinList, pyList, type);
                    temp.add(entity);
                }
            }
        }
        return temp;
    }
    /**
     * 游戏搜索点击
     */
    private void SearchGameOnlick(ItemEntity entity,int pos) {
        LogUtil.e("SearchGameOnlick:" + entity.getmGameName());
        mGameOnClick.onClick(entity, pos);
        if (entity.getmItemType() == 1) {
            saveHisGameList(entity.getmHisList().get(pos));
        } else if(entity.getmItemType() == 2){
            saveHisGameList(entity.getmPopularList().get(pos));
        }else
            saveHisGameList(new GameEntity(entity.getValue(), entity.getmGameID(), entity.getmUrl()));
        closeDialog();
    }

    /**
     * 区服搜索点击
     */
    private void SearchAreaClick(String pingzhuangqufu,String zone2,boolean isclick) {
        if (pingzhuangqufu.contains(zone2)) {
            String[] areaRight = pingzhuangqufu.split(zone2);
            String pos1 = areaRight[0];
            String pos2 = "";
            if (areaRight.length == 2) pos2 = areaRight[1];
            if (!TextUtils.isEmpty(pos1)) {
                // Tier names for these two games are found by containment in the left names. All
                // other modes need an exact left name, and a miss falls back to index 0.
                if ((GameID.equals("107") || GameID.equals("156")) && (PopType==3||PopType==4)) {//段位名需包含左侧名称
                    for (String zoneName : AreaLeftList) {
                        if (pos1.contains(zoneName)) {
                            mSelectLeftPos = AreaLeftList.indexOf(zoneName);
                            break;
                        }
                    }
                } else
                    mSelectLeftPos = AreaLeftList.indexOf(pos1);
            }
            if (mSelectLeftPos==-1)
                mSelectLeftPos = 0;

            AreaRightList = allRightList.get(mSelectLeftPos);
            for (AreaRightEntity areaRightEntity : AreaRightList) {
                List<AreaEntity> areaEntityList = areaRightEntity.getList();
                // In tier modes the right group is the one whose header text equals the first part
                // exactly.
                if((PopType==3||PopType==4) && areaRightEntity.getHeadTitle().equals(pos1)){
                    mSelectRightPos = AreaRightList.indexOf(areaRightEntity);
                }
                for (AreaEntity areaEntity : areaEntityList) {
                    if (areaEntity.getServerName().equals(pos2)) {
                        if(PopType==2)
                            mSelectRightPos = AreaRightList.indexOf(areaRightEntity);
                        mSelectRightItemPos = areaEntityList.indexOf(areaEntity);
                        if (isclick) {
                            areaEntity.setLeftValue(pos1);
                            areaEntity.setRightHeadValue(AreaRightList.get(mSelectRightPos).getHeadTitle());
                            areaEntity.setRightItemValue(pos2);
                            LogUtil.e("areaLeft:"+pos1+"\tRightHead:"+AreaRightList.get(mSelectRightPos).getHeadTitle()+"\tRightItem:"+pos2);
                            taskClick.onClick(areaEntity,pos1+"/"+pos2,mSelectLeftPos,mSelectRightPos,mSelectRightItemPos);
                            closeDialog();
                        }
                        return;
                    }
                }
            }
        }else if((GameID.equals("133")||GameID.equals("101"))){//默认选第一个大区
            mSelectLeftPos = 0;
            mSelectRightPos = 0;
            AreaRightList = allRightList.get(0);
            for (AreaRightEntity areaRightEntity : AreaRightList) {
                List<AreaEntity> areaEntityList = areaRightEntity.getList();
                for (AreaEntity areaEntity : areaEntityList) {
                    if (areaEntity.getServerName().equals(pingzhuangqufu)) {
                        mSelectRightItemPos = areaRightEntity.getList().indexOf(areaEntity);
                        break;
                    }
                }
            }
        } else if(pingzhuangqufu.equals("大师")){
            mSelectLeftPos = AreaLeftList.indexOf("大师");
            mSelectRightPos = 0;
            mSelectRightItemPos = 0;
        }
        LogUtil.e("pos1="+mSelectLeftPos+"\tpos2="+mSelectRightPos+"\tpos3="+mSelectRightItemPos);
    }

    /**
     * 游戏标题栏首字母点击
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
     * Gaining focus opens the keyboard. Losing it closes the keyboard and hides the results panel.
     * Clearing the text clears focus, so clearing hides the panel.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                Util.getInstance().showKeyBoard(getActivity(), mEditSearchInput);
            } else {
                Util.closeKeyBoard(getActivity(), mEditSearchInput);
                rl_search.setVisibility(View.GONE);
            }
        }
    };
    /**
     * 开启动态搜索
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (i2 > 0)
                rl_search.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() == 0) {
                mEditSearchInput.clearFocus();
            } else {
                iv_search.setVisibility(charSequence.length() > 0 ? View.GONE : View.VISIBLE);
                ll_search_delete.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                searchAdapter.getFilter().filter(charSequence);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * 绑定游戏点击事件
     */
    public void setGameOnClick(MyClickListener<ItemEntity> mGameOnClick) {
        this.mGameOnClick = mGameOnClick;
    }



    /**
     * 获取游戏数据
     */
    public String getGameData() {
        return mAdapter.getGameData();
    }
    public TaskRelatedPop setTaskOnClick(MyTaskClickListener taskClick){
        this.taskClick =taskClick;
        return this;
    }

    /**
     * Receives the picked entity, the joined "first/second" text, and the left, right group and
     * item indexes.
     */
    public interface MyTaskClickListener<T> {
        void onClick(T value, String name, int pos1, int pos2, int pos3);
    }

    /**
     * Bound to the three views by xUtils during injection. The outer item dismisses. The delete
     * button first clears an open search and dismisses only when no search is shown. The search
     * delete button only clears the text.
     */
    @Event(value = {R.id.item, R.id.ll_delete, R.id.ll_search_delete},
            type = View.OnClickListener.class)
    private void popOnlick(View v) {
        switch (v.getId()) {
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_delete:
                if (rl_search.isShown()) {
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                } else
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
     * The window exists only after the dialog is created, so its layout is set here. A y of the
     * full screen height pushes the window to the bottom; it spans the width, wraps its height,
     * dims what is behind it to 0.6, and closes on an outside tap.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = getResources().getDisplayMetrics().heightPixels;    //显示在底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND; //设置蒙层
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public static TaskRelatedPop creat() {
        return new TaskRelatedPop();
    }

    public TaskRelatedPop setGameZoneServerList(List<GameZoneServerListBean> GameZoneServerList) {
        this.GameZoneServerList = GameZoneServerList;
        return this;
    }
    public TaskRelatedPop setAreaZoneList(List<GameZoneServerListBean.ZoneListBean> AreaZoneList) {
        this.AreaZoneList = AreaZoneList;
        return this;
    }
    public TaskRelatedPop setCurrentDuanTierList(List<GameTierBean.TierListBean> mCurrentTierList) {
        this.mCurrentDuanTierList = mCurrentTierList;
        return this;
    }
    public TaskRelatedPop setPopType(int PopType) {
        this.PopType = PopType;
        return this;
    }
    public TaskRelatedPop isPei(boolean pei) {
        this.pei = pei;
        return this;
    }
    public TaskRelatedPop isZeroOrder(boolean isZeroOrder) {
        this.isZeroOrder = isZeroOrder;
        return this;
    }
    public TaskRelatedPop showOrderNums(boolean showOrderNums) {
        this.showOrderNums = showOrderNums;
        return this;
    }
    /**
     * Only presets the three indexes without reporting a pick. AreaLeftList and allRightList must
     * already be built by setAllRightList or setDuanData.
     */
    public TaskRelatedPop setCheckValue(String value) {
        SearchAreaClick(value," ",false);
        return this;
    }
    /**
     * Also sets the group size used by setAllRightList, so it must come before that call.
     */
    public TaskRelatedPop setGameID(String value) {
        this.GameID = value;
        MaxSection = GameID.equals("107")?15:1000;
        return this;
    }
    public TaskRelatedPop setDailiantype(int dlype) {
        this.dlype = dlype;
        return this;
    }
    public TaskRelatedPop setCloseDialog(boolean close) {
        this.close = close;
        return this;
    }
    /**
     * Sets the saved indexes directly. initAreaScreenView clamps the left index and marks all
     * three.
     */
    public TaskRelatedPop setCheckPos(int mSelectLeftPos,int mSelectRightPos,int mSelectRightItemPos) {
        this.mSelectLeftPos = mSelectLeftPos;
        this.mSelectRightPos = mSelectRightPos;
        this.mSelectRightItemPos = mSelectRightItemPos;
        return this;
    }
    public TaskRelatedPop setRoomParms(int tag2,int jdGame,int gameId) {
        this.tag2 = tag2;
        this.jdGame = jdGame;
        this.gameId = gameId;
        return this;
    }
    /**
     * Must run after setGameZoneServerList, isPei and isZeroOrder, which it reads, and before
     * show, because the search adapter captures the list when the view is created.
     */
    public TaskRelatedPop initParms() {
        initGameScreenData(0);
        return this;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Removing this fragment before showing it again keeps a repeated show() of the same
        // instance from adding it twice.
        LogUtil.e("removeShow");
        //先移除，避免重复添加
        manager.beginTransaction().remove(this).commit();
        super.show(manager, tag);
    }
}
