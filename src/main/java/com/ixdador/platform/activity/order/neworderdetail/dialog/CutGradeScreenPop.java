/*
 * A bottom-anchored dialog for picking a game tier from two linked columns: headings on the left,
 * and on the right the grouped entries for the chosen heading. It also offers a pinyin fuzzy
 * search over every tier and level pair. Callers chain the setters, then call initDuanData to turn
 * the tier list into LeftHeadTitleList and allRightList, then setGrade to resolve the cut, start
 * and end grades into list positions, then fillData to build the search entries. All of these must
 * run before the view is created, because onCreateView reads those fields. When both a start and
 * an end grade were resolved, their positions go to the adapters to limit which items can be
 * pressed. Picking a right-hand entry formats a text, reports it with the selected positions to
 * GradeOnClickListener, and dismisses the dialog.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.InputEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaRightEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.adapter.AZListAdapter;
import com.ixdador.platform.activity.release.releasepopup.adapter.AreaLeftPopAdapter;
import com.ixdador.platform.activity.release.releasepopup.adapter.AreaRightPopAdapter;
import com.ixdador.platform.activity.release.releasepopup.adapter.FuzzySearchAdapter;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZWaveSideBarView;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.IFuzzySearchRuslt;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import com.ixdador.platform.activity.release.releasepopup.wight.TopSmoothScroller;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description：段位筛选弹窗
 */
@ContentView(R.layout.activity_release_pop)
public class CutGradeScreenPop extends BaseDialogFragment {
    /**
     * Raw tier data from setCutList. initDuanData and fillData iterate it, and initDuanData has no
     * null check, so it must be set before that call.
     */
    private List<GameTierBean.TierListBean> mCurrentDuanTierList;
    private AZListAdapter mAdapter;
    private FuzzySearchAdapter searchAdapter;
    private GradeOnClickListener mGradeOnClick;
    /**
     * Search entries built by fillData. The FuzzySearchAdapter receives whichever list this field
     * holds when onCreateView runs, so a later fillData replaces the field but not the adapter's
     * list.
     */
    private List<ItemEntity> duanItemEntityList = new ArrayList<>();
    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;

    @ViewInject(R.id.tv_pop_title)
    TextView title;
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;

    @ViewInject(R.id.recycleview_left)
    RecyclerView AreaLeftRecyclerView;
    @ViewInject(R.id.recycleview_right)
    RecyclerView AreaRightRecyclerView;
    /**
     * Left column headings. Index i here matches index i in allRightList, which holds the
     * right-hand groups for that heading.
     */
    private List<String> LeftHeadTitleList;
    private List<List<AreaRightEntity>> allRightList;
    /**
     * Right-hand groups currently shown. The right click handler indexes it with rightState, so it
     * must stay in step with the list given to the right adapter.
     */
    private List<AreaRightEntity> AreaRightList;
    /**
     * These same State instances are handed to the adapters, so the positions read in the click
     * handlers come from these shared objects and not from the int fields below.
     */
    private State rightState = new State();
    private State rightItemState = new State();
    private State leftState = new State();

    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;
    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;
    @ViewInject(R.id.tv_other)
    TextView tv_other;
    @ViewInject(R.id.rl_screen)
    RelativeLayout rl_screen;

    /**
     * Branch selector read by initDuanData, onViewCreated, SearchAreaClick and the search result
     * callback. 1 hides the two-column area, and 3 and 4 choose special right-hand layouts for
     * some games, so it must be set before initDuanData.
     */
    private int PopType = 3;//1-只有搜索
    /**
     * Only the value 3 is tested here. It turns on the cp limit passed to setNoPres.
     */
    private int Pro = 1;
    /**
     * The game id is compared as a string throughout. setGameID converts the int by string
     * concatenation.
     */
    private String GameID = "107";//游戏id
    private boolean checkCutDw = false;
    private String cutDw = "";//切层的段位名字

    /**
     * Read only when GameID is 156. A value of 0 selects the fixed eight headings in initDuanData,
     * and any value other than 1 makes getValuePos rely on the space split for the right title and
     * entry.
     */
    private int dlype = 0;


    /**
     * Left heading shown first. It is written by getValuePos for the cut grade and again for the
     * start grade, so when both are given the start grade wins. Every left click also changes it.
     */
    private int curSeletLeftPos = 0;//左边起始位置
    private int curSelectRightPos = 0;//右边起始位置
    private int curSelectRightItemPos = 0;//右边列表内容起始位置

    private String leftHead = "";//左边标题
    private String rightHead = "";//右边标题
    private String rightItem = "";//右边列表内容
    /**
     * Start grade positions resolved by getValuePos with rangeType 2. mSelectRightPos is also the
     * scroll target when the dialog opens.
     */
    private int mSelectLeftPos = 0;//开始
    private int mSelectRightPos = 0;//开始
    private int mSelectRightItemPos = -1;//开始
    /**
     * Stays -1 until a start grade is resolved, then holds a non-negative index. Together with
     * noRpos2 it tells whether both ends of a range are known, and so whether the press limits
     * apply.
     */
    private int noRpos = -1;//开始
    private String leftHead2 = "";//结束
    private String rightHead2 = "";
    private String rightItem2 = "";
    /**
     * End grade positions resolved by getValuePos with rangeType 3.
     */
    private int mSelectLeftPos2 = 0;//结束
    private int mSelectRightPos2 = 0;//结束
    private int mSelectRightItemPos2 = -1;//结束
    private int noRpos2 = -1;//结束

    /**
     * Scratch text for getValuePos. Because these are fields and not locals, a call that skips an
     * assignment keeps the text left by the previous call, and that text is then copied into
     * leftHead or leftHead2.
     */
    String leftH = "";
    String rightH = "";
    String rightItemH = "";

    /**
     * Static factory. The constructor already applies the dialog style, so nothing else is needed
     * here.
     */
    public static CutGradeScreenPop creat() {
        return new CutGradeScreenPop();
    }

    public CutGradeScreenPop setCutList(List<GameTierBean.TierListBean> data) {
        mCurrentDuanTierList = data;
        return this;
    }

    public CutGradeScreenPop setGameID(int gameID) {
        GameID = gameID + "";
        return this;
    }

    public CutGradeScreenPop setPopType(int PopType) {
        this.PopType = PopType;
        return this;
    }

    public CutGradeScreenPop setPro(int pro) {
        Pro = pro;
        return this;
    }

    public CutGradeScreenPop setDlype(int dlype) {
        this.dlype = dlype;
        return this;
    }

    public CutGradeScreenPop setCheckCutDw(boolean checkCutDw) {
        this.checkCutDw = checkCutDw;
        return this;
    }

    /**
     * Resolves the grade strings into list positions, so initDuanData must already have filled
     * LeftHeadTitleList and allRightList. inputEntity is dereferenced and must not be null. The
     * calls run in the order cut, start, end, and the start call overwrites the curSeletLeftPos
     * set by the cut call.
     */
    public CutGradeScreenPop setGrade(String cutDw, InputEntity inputEntity) {
        this.cutDw = cutDw;
        if (!TextUtils.isEmpty(cutDw)) {
            getValuePos(cutDw, 1);
        }

        if (!TextUtils.isEmpty(inputEntity.getStartGrade())) {
            getValuePos(inputEntity.getStartGrade(), 2);
        }

        if (!TextUtils.isEmpty(inputEntity.getEndGrade())) {
            getValuePos(inputEntity.getEndGrade(), 3);
        }

        return this;
    }

    public CutGradeScreenPop() {
        // Uses the no-title style with the app theme. The window's position and size are set
        // later, in onActivityCreated.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Injects the layout and the annotated views through xUtils, then wires up search and the two
     * columns. The fields set by the builder calls must already hold their final values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (allRightList == null) {
            // 系统重建的副本没经过 initDuanData，没有数据，直接关闭
            dismissAllowingStateLoss();
            return null;
        }
        View view = x.view().inject(this, inflater, container);
        initSarchView();
        initAreaScreenView();
        mEditSearchInput.setHint("搜索段位中英文或拼音");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so for PopType 1 this hides the area that initAreaScreenView
        // made visible. The search panel starts hidden until typing opens it.
        rl_screen.setVisibility(PopType == 1 ? View.GONE : View.VISIBLE);
        rl_search.setVisibility(View.GONE);
    }

    private void initSarchView() {
        // Focus drives the keyboard and panel visibility, and the watcher drives filtering. Both
        // are defined near the end of the class.
        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);
        mEditSearchInput.addTextChangedListener(textWatcher);
        searchRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        searchAdapter = new FuzzySearchAdapter(duanItemEntityList);
        searchRecycleview.setAdapter(searchAdapter);
        // Choosing a search hit only clears the text and the focus. Through the focus listener
        // this closes the keyboard and hides the panel. No grade is reported.
        searchAdapter.setItemClick((MyClickListener<ItemEntity>) (model, position) -> {
            mEditSearchInput.setText("");
            mEditSearchInput.clearFocus();

        });

        // The hint view appears only in search-only mode (PopType 1) when the filter finds
        // nothing.
        searchAdapter.setFilterRuslt(new IFuzzySearchRuslt() {
            @Override
            public void Ruslt(boolean isEmpty) {
                tv_other.setVisibility(PopType == 1 && isEmpty ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * Builds LeftHeadTitleList and allRightList from mCurrentDuanTierList. For game 107, and for
     * 156 with dlype 0, the headings are fixed and each one gathers every tier whose name contains
     * it, one right group per tier. A tier whose name contains two headings therefore lands in
     * both, and a heading with no match gets an empty group. For every other game each tier
     * becomes its own heading with a single group. GameID, PopType and dlype must be set first.
     */
    public CutGradeScreenPop initDuanData() {

        if (GameID.equals("107")) {
            LeftHeadTitleList = Arrays.asList("青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者");
            allRightList = new ArrayList<>();
            for (int i = 0; i < LeftHeadTitleList.size(); i++) {
                String leftHead = LeftHeadTitleList.get(i);//左侧标题
                List<AreaRightEntity> AreaRightList = new ArrayList<>();
                // Matching uses contains, so the heading 黄金 collects every tier whose name
                // includes that text. The heading order decides the group order.
                for (GameTierBean.TierListBean item : mCurrentDuanTierList) {
                    if (item.getTierName().contains(leftHead)) {
                        List<AreaEntity> itemsH = new ArrayList<>();
                        for (GameTierBean.TierListBean.LevelListBean childH : item.getLevelList()) {
                            // The second argument is empty here but set to GameID in the 156
                            // branch, so entries differ by game in that field.
                            AreaEntity rightItem = new AreaEntity("", "", childH.getLevelName());
                            itemsH.add(rightItem);
                        }
                        AreaRightEntity areaRightEntity = new AreaRightEntity(item.getTierName(), GameID, itemsH);
                        AreaRightList.add(areaRightEntity);
                    }
                }
                allRightList.add(AreaRightList);
            }
        } else if (GameID.equals("156") && dlype == 0) {
            LeftHeadTitleList = Arrays.asList("黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
            allRightList = new ArrayList<>();
            for (int i = 0; i < LeftHeadTitleList.size(); i++) {
                String leftHead = LeftHeadTitleList.get(i);//左侧标题
                List<AreaRightEntity> AreaRightList = new ArrayList<>();
                for (GameTierBean.TierListBean item : mCurrentDuanTierList) {
                    if (item.getTierName().contains(leftHead)) {
                        List<AreaEntity> itemsH = new ArrayList<>();
                        String rl = item.getTierName();
                        for (GameTierBean.TierListBean.LevelListBean childH : item.getLevelList()) {
                            AreaEntity rightItem = new AreaEntity("", GameID, childH.getLevelName());
                            itemsH.add(rightItem);
                        }
                        if (rl.equals("大师")) {
                            AreaRightEntity areaRightEntity = new AreaRightEntity(item.getTierName(), GameID, itemsH);
                            AreaRightList.add(areaRightEntity);
                        } else {
                            AreaRightEntity areaRightEntity = new AreaRightEntity(rl, GameID, itemsH);
                            AreaRightList.add(areaRightEntity);
                        }

                    }
                }
                allRightList.add(AreaRightList);
            }
        } else {
            // Fallback: one heading per tier in source order, so a heading's index equals its
            // tier's index and allRightList gets exactly one group per heading.
            LeftHeadTitleList = new ArrayList<>();
            allRightList = new ArrayList<>();
            for (GameTierBean.TierListBean item : mCurrentDuanTierList) {
                // Only for game 100 is the tier name 白金 shown as 铂金. The group title below keeps
                // the original name, while getValuePos matches on the heading text.
                LeftHeadTitleList.add(item.getTierName().equals("白金") && GameID.equals("100") ? "铂金" : item.getTierName());
                List<AreaRightEntity> AreaRightList = new ArrayList<>();
                List<AreaEntity> itemsRight = new ArrayList<>();
                String rl = item.getTierName();
                // With PopType 3 several games change their group. Games 133 and 101 tag each
                // level with the game id, and for certain named top tiers a single fixed entry
                // replaces the level list.
                if ((GameID.equals("133") && PopType == 3)) {
                    for (GameTierBean.TierListBean.LevelListBean childH : item.getLevelList()) {
                        AreaEntity rightItem = new AreaEntity("", "133", childH.getLevelName());
                        itemsRight.add(rightItem);
                    }
                    AreaRightEntity areaRightEntity = new AreaRightEntity(rl, GameID, itemsRight);
                    AreaRightList.add(areaRightEntity);
                } else if ((GameID.equals("101") && PopType == 3)) {
                    for (GameTierBean.TierListBean.LevelListBean childH : item.getLevelList()) {
                        AreaEntity rightItem = new AreaEntity("", "101", childH.getLevelName());
                        itemsRight.add(rightItem);
                    }
                    AreaRightEntity areaRightEntity = new AreaRightEntity(rl, GameID, itemsRight);
                    AreaRightList.add(areaRightEntity);
                } else if ((GameID.equals("100") && rl.equals("大师") && PopType == 3)) {
                    // This group gets one entry with fixed text instead of the tier's levels, so
                    // choosing it always reports that text.
                    itemsRight.add(new AreaEntity("", "", "大师（包含大师/宗师/王者）"));
                    AreaRightEntity areaRightEntity = new AreaRightEntity(rl, GameID, itemsRight);
                    AreaRightList.add(areaRightEntity);
                } else if ((GameID.equals("121") && rl.equals("车神") && PopType == 3)) {
                    itemsRight.add(new AreaEntity("", "", "车神"));
                    AreaRightEntity areaRightEntity = new AreaRightEntity(rl, GameID, itemsRight);
                    AreaRightList.add(areaRightEntity);
                } else if ((GameID.equals("124") && rl.equals("王牌") && PopType == 3)) {
                    itemsRight.add(new AreaEntity("", "", "王牌"));
                    AreaRightEntity areaRightEntity = new AreaRightEntity(rl, GameID, itemsRight);
                    AreaRightList.add(areaRightEntity);
                } else if ((GameID.equals("138") || GameID.equals("239")) && rl.equals("大师") && PopType == 3) {
                    itemsRight.add(new AreaEntity("", GameID, "大师"));
                    AreaRightEntity areaRightEntity = new AreaRightEntity(rl, GameID, itemsRight);
                    AreaRightList.add(areaRightEntity);
                } else if ((GameID.equals("136") && rl.equals("大师")) && PopType == 3) {
                    for (GameTierBean.TierListBean.LevelListBean childH : item.getLevelList()) {
                        AreaEntity rightItem = new AreaEntity("", "", childH.getLevelName());
                        itemsRight.add(rightItem);
                    }
                    AreaRightEntity areaRightEntity = new AreaRightEntity(item.getTierName(), GameID, itemsRight);
                    AreaRightList.add(areaRightEntity);
                } else if ((GameID.equals("110") && rl.equals("超影") && PopType == 3)) {
                    itemsRight.add(new AreaEntity("", "", "超影"));
                    AreaRightEntity areaRightEntity = new AreaRightEntity(rl, GameID, itemsRight);
                    AreaRightList.add(areaRightEntity);
                } else {
                    // General case: one entry per level. With PopType 4 the 大师 group title gains a
                    // suffix, unless the game is 136, 133 or 156.
                    for (GameTierBean.TierListBean.LevelListBean childH : item.getLevelList()) {
                        AreaEntity rightItem = new AreaEntity("", "", childH.getLevelName());
                        itemsRight.add(rightItem);
                    }
                    if (PopType == 4 && item.getTierName().equals("大师") && !GameID.equals("136") && !GameID.equals("133") && !GameID.equals("156")) {
                        AreaRightEntity areaRightEntity = new AreaRightEntity(item.getTierName() + "（包含大师/宗师/王者）", GameID, itemsRight);
                        AreaRightList.add(areaRightEntity);
                    } else if ((GameID.equals("136") && rl.equals("大师")) && PopType == 4) {
                        AreaRightEntity areaRightEntity = new AreaRightEntity(item.getTierName(), GameID, itemsRight);
                        AreaRightList.add(areaRightEntity);
                    } else {
                        AreaRightEntity areaRightEntity = new AreaRightEntity(item.getTierName(), GameID, itemsRight);
                        AreaRightList.add(areaRightEntity);
                    }
                }

                allRightList.add(AreaRightList);
            }
        }
        return this;
    }

    /**
     * 初始化段位选择列表
     */
    private void initAreaScreenView() {
        // Sets up both columns and restores the initial selection. It relies on initDuanData, and
        // allRightList must not be empty, because the heading index is read from it below.
        mSideBarView.setVisibility(View.GONE);
        title.setText("账号目前段位");

        AreaLeftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        AreaRightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        AreaLeftPopAdapter areaLeftPopAdapter = new AreaLeftPopAdapter();
        AreaLeftRecyclerView.setAdapter(areaLeftPopAdapter);

        AreaRightPopAdapter areaRightPopAdapter = new AreaRightPopAdapter(getContext(), rightItemState, leftState);
        AreaRightRecyclerView.setAdapter(areaRightPopAdapter);

        rl_screen.setVisibility(View.VISIBLE);

        // With no cut grade, the left column starts at curSeletLeftPos (the start grade's heading,
        // or 0). With a cut grade it starts at the start grade's mSelectLeftPos. rightItemState is
        // -1 in both cases, so no entry is marked when the dialog opens.
        if ("".equals(cutDw)) {
            leftState.setPos(curSeletLeftPos);
            leftState.setPostion(curSeletLeftPos + "");
            rightState.setPos(curSelectRightPos);
            rightItemState.setPos(-1);
        } else {
            leftState.setPos(mSelectLeftPos);
            leftState.setPostion(mSelectLeftPos + "");
            rightState.setPos(mSelectRightPos);
            rightItemState.setPos(-1);
        }
        // The right list always comes from curSeletLeftPos, even when the left highlight uses
        // mSelectLeftPos.
        List<AreaRightEntity> list2 = allRightList.get(curSeletLeftPos != -1 ? curSeletLeftPos : 0);
        AreaRightList = list2;

        areaLeftPopAdapter.setLists(LeftHeadTitleList, leftState);
        areaRightPopAdapter.setLists(AreaRightList, rightState);

        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(getActivity());
        // Scrolls the right column so the start grade's group is at the top. With no start grade
        // the target is 0.
        topSmoothScroller.setTargetPosition(mSelectRightPos);//开始位置

        AreaRightRecyclerView.getLayoutManager().startSmoothScroll(topSmoothScroller);


        areaLeftPopAdapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String model, int position) {
                // Switching headings replaces both the adapter's list and AreaRightList, so the
                // right click handler reads titles from the group now shown.
                curSeletLeftPos = position;
                leftHead = model;
                leftState.setPos(curSeletLeftPos);
                List<AreaRightEntity> rightEntities = allRightList.get(position);
                areaRightPopAdapter.setLists(AreaRightList = rightEntities, rightState);

                // Runs only when both the start and end grades were resolved. lp tells the adapter
                // where the clicked heading lies: 4 when start and end share one heading, 1 on the
                // start heading, 2 on the end heading, and 3 elsewhere. Example: with the start at
                // heading 2 and the end at heading 5, clicking heading 2 gives lp 1 and clicking
                // heading 3 gives lp 3.
                if (noRpos != -1 && noRpos2 != -1) {//核心

                    int lp = 4;
                    if (mSelectLeftPos != mSelectLeftPos2) {
                        if (position == mSelectLeftPos)
                            lp = 1;
                        else if (position == mSelectLeftPos2)
                            lp = 2;
                        else
                            lp = 3;
                    }

                    int cp = -1;
                    //执行进度限制
                    if (Pro == 3) {
                        if (leftState.getPos() == mSelectLeftPos) {
                            cp = 1;
                        } else if (leftState.getPos() < mSelectLeftPos) {
                            cp = 2;
                        }
                    }

                    areaRightPopAdapter.setNoPres(true, checkCutDw, Pro, lp, cp, mSelectRightPos, mSelectRightItemPos, mSelectRightPos2, mSelectRightItemPos2,
                            GameID, rightItem, rightItem2
                    );

                }

                areaLeftPopAdapter.notifyDataSetChanged();
            }
        });

        // Builds the text reported to the listener. For game 107, and for 156 except under group
        // titles containing 钻石 or 大师, the text is the group title, a space, then the entry; for
        // example title X and entry 1星 give "X 1星". Otherwise certain top-tier names are reported
        // alone, and other entries are prefixed with the left heading and no space, so heading 钻石
        // and entry 1星 give "钻石1星".
        areaRightPopAdapter.setOnClick((MyClickListener<AreaEntity>) (model, position) -> {
            areaRightPopAdapter.notifyDataSetChanged();
            if (mGradeOnClick != null) {
                String valueText = "";
                if (!GameID.equals("107") && (!GameID.equals("156") || AreaRightList.get(rightState.getPos()).getHeadTitle().contains("钻石") || AreaRightList.get(rightState.getPos()).getHeadTitle().contains("大师"))) {
                    if (model.getServerName().equals("大师") || model.getServerName().contains("车神") || model.getServerName().contains("超影") || (GameID.equals("133") && !model.getServerName().contains("传奇")) || (GameID.equals("124") && model.getServerName().contains("王牌"))) {
                        valueText = model.getServerName();
                    } else {
                        valueText = LeftHeadTitleList.get(leftState.getPos()) + model.getServerName();
                    }
                } else {
                    valueText = AreaRightList.get(rightState.getPos()).getHeadTitle() + " " + model.getServerName();
                }
                mGradeOnClick.onClick(model, valueText, leftState.getPos(), rightState.getPos(), rightItemState.getPos());
            }
            // The dialog closes after any pick, even when no listener is set.
            dismissAllowingStateLoss();
        });

        // Uses the same lp and cp rules as the left click handler, computed once for the heading
        // selected at open. The left adapter also receives both ends and their heading texts.
        if (noRpos != -1 && noRpos2 != -1) {//核心
            areaLeftPopAdapter.setNoPress(true, Pro, mSelectLeftPos, mSelectLeftPos2, GameID, leftHead, leftHead2);

            int lp = 4;
            if (mSelectLeftPos != mSelectLeftPos2) {
                if (leftState.getPos() == mSelectLeftPos)
                    lp = 1;
                else if (leftState.getPos() == mSelectLeftPos2)
                    lp = 2;
                else
                    lp = 3;
            }

            int cp = -1;
            //执行进度限制
            if (Pro == 3) {
                if (leftState.getPos() == mSelectLeftPos) {
                    cp = 1;
                } else if (leftState.getPos() < mSelectLeftPos) {
                    cp = 2;
                }
            }
            areaRightPopAdapter.setNoPres(true, checkCutDw, Pro,
                    lp, cp,
                    mSelectRightPos, mSelectRightItemPos,
                    mSelectRightPos2, mSelectRightItemPos2,
                    GameID, rightItem, rightItem2
            );
        }
    }

    /**
     * 填充数据
     */
    public CutGradeScreenPop fillData() {
        // Builds one search entry per tier and level pair, with the text "tier level". Each entry
        // carries its pinyin list and its full pinyin as the filter source. The index letter is
        // the upper-cased first character of the first pinyin when that is A to Z, and empty
        // otherwise. This must run before onCreateView, since the adapter keeps the list it was
        // given at that point.
        List<ItemEntity> models = new ArrayList<>();
        if (mCurrentDuanTierList != null && mCurrentDuanTierList.size() > 0) {
            for (GameTierBean.TierListBean item : mCurrentDuanTierList) {
                for (GameTierBean.TierListBean.LevelListBean childH : item.getLevelList()) {
                    String hint = item.getTierName() + " " + childH.getLevelName();
                    List<String> hints = new ArrayList<>();
                    hints.add(hint);
                    String cityName = hint;
                    /* 中文拼音 list */
                    List<String> CNPinyins = PinyinUtil.getPinYinList(cityName);
                    /* 所需要模糊查询的数据 */
                    List<String> filterSource = new ArrayList<>();
                    filterSource.add(PinyinUtil.getPinYin(cityName));

                    String pinyin = "";
                    if (CNPinyins != null && !CNPinyins.isEmpty()) {
                        // A first pinyin that starts with a digit or another symbol fails the A to
                        // Z test and leaves the index letter empty.
                        String upperCase = CNPinyins.get(0).substring(0, 1).toUpperCase();
                        if (upperCase.matches("[A-Z]")) {
                            pinyin = upperCase.toUpperCase();
                        }
                    }
                    ItemEntity model = new ItemEntity(GameID, hint, hints, pinyin, CNPinyins, filterSource, 5);
                    models.add(model);
                }
            }
        }
        duanItemEntityList = models;
        return this;

    }


    /**
     * Resolves a search hint into start positions; String.split treats reg as a regular
     * expression. When reg is present, the text before it picks the heading (for 107 the first
     * heading it contains, otherwise an exact match) and the text after it picks the entry. The
     * first matching entry ends the search, and with isClick set it reports left + "/" + right and
     * dismisses. When reg is absent, games 133 and 101 look up the hint in the first heading's
     * groups, and 大师 selects that heading.
     */
    private void SearchAreaClick(String hint, String reg, boolean isClick) {

        if (hint.contains(reg)) {
            String[] split = hint.split(reg);
            String left = split[0];
            String right = "";
            // right stays empty unless the split yields exactly two parts; "a/" yields one part,
            // because trailing empty strings are dropped.
            if (split.length == 2) {
                right = split[1];
            }
            if (!TextUtils.isEmpty(left)) {
                if (GameID.equals("107")) {
                    for (String item : LeftHeadTitleList) {
                        if (left.contains(item)) {
                            mSelectLeftPos = LeftHeadTitleList.indexOf(item);
                            break;
                        }
                    }

                } else {
                    mSelectLeftPos = LeftHeadTitleList.indexOf(left);
                }
            }
            List<AreaRightEntity> rightEntities = allRightList.get(mSelectLeftPos);
            AreaRightList = rightEntities;

            for (AreaRightEntity childItem : rightEntities) {
                List<AreaEntity> list = childItem.getList();
                // A group whose title equals the left text sets the right position, even if no
                // entry later matches.
                if (childItem.getHeadTitle().equals(left)) {
                    mSelectRightPos = AreaRightList.indexOf(childItem);
                }
                for (AreaEntity item : list) {
                    AreaEntity model = item;
                    if (model.getServerName().equals(right)) {
                        // In PopType 2, the group holding the matched entry overrides the title
                        // match above.
                        if (PopType == 2) {
                            mSelectRightPos = AreaRightList.indexOf(childItem);
                        }
                        mSelectRightItemPos = list.indexOf(model);
                        if (isClick) {
                            mGradeOnClick.onClick(item, left + "/" + right, mSelectLeftPos, mSelectRightPos, mSelectRightItemPos);
                            dismissAllowingStateLoss();
                        }
                        return;
                    }
                }
            }

        } else {
            if (GameID.equals("133") || GameID.equals("101")) {
                LogUtil.e("Value" + hint);
                mSelectLeftPos = 0;
                mSelectRightPos = 0;
                List<AreaRightEntity> list2 = allRightList.get(0);
                AreaRightList = list2;
                // The break ends only the inner loop, so a name found in several groups leaves the
                // position from the last of them.
                for (AreaRightEntity childItem : list2) {
                    List<AreaEntity> list = childItem.getList();
                    for (AreaEntity item : list) {
                        AreaEntity model = item;
                        if (model.getServerName().equals(hint)) {
                            mSelectRightItemPos = childItem.getList().indexOf(model);
                            break;
                        }
                    }

                }
            } else {
                if (hint.equals("大师")) {
                    mSelectLeftPos = LeftHeadTitleList.indexOf("大师");
                    mSelectRightPos = 0;
                    mSelectRightItemPos = 0;
                }
            }
        }
    }


    //rangeType : 1-切层段位 2-开始段位 3-结束段位
    public CutGradeScreenPop getValuePos(String value, int rangeType) {
        // left, right and fu default to 0, so an unmatched value resolves to the first heading,
        // group and entry. The result goes to the cut, start or end fields according to rangeType.
        int left = 0, right = 0, fu = 0;
        if (!TextUtils.isEmpty(value)) {
            // For game 156 a value containing 钻石 is split into that title and the rest, so 钻石1星
            // gives the title 钻石 and the entry 1星. A space-separated value handled next overrides
            // this.
            if (GameID.equals("156") && value.contains("钻石")) {
                rightH = "钻石";
                rightItemH = value.replace("钻石", "");
            }


            // Games 107 and 156 use the form "title entry". The 陪练 prefix is removed first, with
            // and without its space, and the rest is split on spaces, so "陪练 X 1星" gives title X
            // and entry 1星.
            if ((GameID.equals("107") || GameID.equals("156")) && value.contains(" ")) {
                if (value.contains("陪练 ")) {
                    value = value.replace("陪练 ", "");
                }
                if (value.contains("陪练")) {
                    value = value.replace("陪练", "");
                }

                String[] split = value.split(" ");
                rightH = split[0];
                rightItemH = split[1];
            }

            // Game 101 has a single heading. The left position stays 0 and the value is looked up
            // as an entry under the group titled 等级.
            if (GameID.equals("101")) {
                leftH = "等级";
                rightH = "等级";
                rightItemH = value;
                List<AreaRightEntity> rightEntities = allRightList.get(0);
                AreaRightList = rightEntities;
                for (AreaRightEntity childItem : rightEntities) {
                    List<AreaEntity> list = childItem.getList();
                    if (childItem.getHeadTitle().equals(rightH)) {
                        right = AreaRightList.indexOf(childItem);
                        LogUtil.e("右边标题位置:" + right);
                    }
                    if (!TextUtils.isEmpty(rightItemH)) {
                        for (AreaEntity item : list) {
                            AreaEntity model = item;
                            if (model.getServerName().equals(rightItemH)) {
                                fu = childItem.getList().indexOf(model);
                                LogUtil.e("右边内容位置:" + fu);
                                break;
                            }
                        }
                    }

                }
            } else {
                // The first heading contained in the value wins, so heading order matters when the
                // texts overlap. The break at the end stops after that heading.
                for (String item : LeftHeadTitleList) {
                    if (value.contains(item)) {
                        leftH = item;
                        left = LeftHeadTitleList.indexOf(item);
                        // Other games take the title from the heading itself and the entry from
                        // what remains once the heading is removed. For start grades the named top
                        // tiers keep the heading as their entry, and 大师 otherwise gives an empty
                        // entry; that skips the entry search and leaves fu at 0.
                        if (GameID.equals("107") || (GameID.equals("156") && dlype != 1)) {//右边标题和内容已由空格拆分得到
                        } else {
                            rightH = leftH;
                            if (rangeType == 2) {
                                List<String> dL = Arrays.asList("王牌", "传奇", "车神");
                                List<String> dL2 = Arrays.asList("王牌", "大师", "传奇", "车神");
                                if (GameID.equals("136") && dL.contains(item)) {
                                    rightItemH = item;
                                } else if (dL2.contains(item)) {
                                    rightItemH = item;
                                } else if (item.equals("大师")) {
                                    rightItemH = "";
                                } else {
                                    rightItemH = value.replace(rightH, "");//剩下的就是列表内容：例如1星
                                }
                            } else {
                                if (item.equals("大师")) {
                                    rightItemH = "";
                                } else {
                                    rightItemH = value.replace(rightH, "");//剩下的就是列表内容：例如1星
                                }
                            }
                            LogUtil.e("右边标题:" + rightH);
                            LogUtil.e("右边列表内容:" + rightItemH);
                        }
                        List<AreaRightEntity> rightEntities = allRightList.get(left);
                        AreaRightList = rightEntities;
                        // Both loops scan every group with no outer break, so with duplicate
                        // titles or entry names the last match sets right and fu.
                        for (AreaRightEntity childItem : rightEntities) {
                            List<AreaEntity> list = childItem.getList();
                            if (childItem.getHeadTitle().equals(rightH)) {
                                right = AreaRightList.indexOf(childItem);
                                LogUtil.e("右边标题位置:" + right);
                            }

                            if (!TextUtils.isEmpty(rightItemH)) {
                                for (AreaEntity item1 : list) {
                                    AreaEntity model = item1;
                                    if (model.getServerName().equals(rightItemH)) {
                                        fu = childItem.getList().indexOf(model);
                                        LogUtil.e("右边内容位置:" + fu);
                                        break;
                                    }
                                }
                            }

                        }
                        break;
                    }

                }
            }
        }


        // The cut grade fills the cur* fields that set the initial highlight. The start grade also
        // moves curSeletLeftPos so the dialog opens on its heading. noRpos and noRpos2 become
        // non-negative here, which enables the press limits.
        if (rangeType == 1) {
            curSeletLeftPos = left;
            curSelectRightPos = right;
            curSelectRightItemPos = fu;
        } else if (rangeType == 2) {//开始
            mSelectLeftPos = left;
            curSeletLeftPos = left;
            mSelectRightPos = right;
            mSelectRightItemPos = fu;

            noRpos = fu;

            leftHead = leftH;
            rightHead = rightH;
            rightItem = rightItemH;

            LogUtil.e("开始段位-leftHead:" + leftHead + " rightHead: " + rightHead + " rightItem: " + rightItem);
            LogUtil.e("开始段位-mSelectLeftPos:" + mSelectLeftPos + " mSelectRightPos: " + mSelectRightPos + "mSelectRightItemPos:" + mSelectRightItemPos + "noRpos:" + noRpos);

        } else if (rangeType == 3) {//结束
            mSelectLeftPos2 = left;
            mSelectRightPos2 = right;
            mSelectRightItemPos2 = fu;

            noRpos2 = fu;

            leftHead2 = leftH;
            rightHead2 = rightH;
            rightItem2 = rightItemH;

            LogUtil.e("结束段位-leftHead2:" + leftHead2 + " rightHead2: " + rightHead2 + " rightItem2: " + rightItem2);
            LogUtil.e("开始段位-mSelectLeftPos2:" + mSelectLeftPos2 + " mSelectRightPos2: " + mSelectRightPos2 + " mSelectRightItemPos2: " + mSelectRightItemPos2 + "noRpos2:" + noRpos2);
        }

        return this;
    }


    /**
     * Opens and closes the search panel. beforeTextChanged shows the panel when characters are
     * about to be inserted. Clearing the text drops the focus, which the focus listener turns into
     * hiding the keyboard and the panel.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {
                mEditSearchInput.clearFocus();
            } else {
                // This branch runs only for non-empty text, so here the search icon is always
                // hidden and the delete button always shown.
                iv_search.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                ll_search_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Filtering runs through the adapter's Filter, which by the Android Filter
                // contract publishes its results after the call returns.
                searchAdapter.getFilter().filter(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (after > 0) {
                rl_search.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The keyboard follows the focus. Losing focus also hides the search panel, so any
            // clearFocus call closes the search.
            if (hasFocus) {
                Util.getInstance().showKeyBoard(getActivity(), mEditSearchInput);
            } else {
                Util.closeKeyBoard(getActivity(), mEditSearchInput);
                rl_search.setVisibility(View.GONE);
            }

        }
    };

    /**
     * xUtils binds these clicks by id. The background item closes the dialog, the search delete
     * button resets the search, and ll_delete clears an open search before it would close the
     * dialog.
     */
    @Event(value = {R.id.item, R.id.ll_search_delete, R.id.ll_delete})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_search_delete:
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                tv_other.setVisibility(View.GONE);
                ll_search_delete.setVisibility(View.GONE);
                break;
            case R.id.ll_delete://不选了
                // A first press backs out of an open search. Only a press while the panel is not
                // shown closes the dialog.
                if (rl_search.isShown()) {
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                } else {
                    dismissAllowingStateLoss();
                }


                break;
        }
    }

    /**
     * Must be set before SearchAreaClick runs with isClick true, because that path calls it
     * without a null check. The right column handler does check for null.
     */
    public CutGradeScreenPop setGradeOnClick(GradeOnClickListener mGradeOnClick) {
        this.mGradeOnClick = mGradeOnClick;
        return this;
    }

    /**
     * Receives the picked entry, its display text, and the left, group and entry positions. The
     * right column handler passes an AreaEntity as the model.
     */
    public interface GradeOnClickListener<T> {
        //接受一个T类型的参数
        void onClick(T model, String hint, int leftPos, int rightPos, int rightItemPos);
    }


    /**
     * Stretches the window to full width and wraps its height. Setting y to the screen height
     * pushes the window down to the bottom edge, as far as the window manager allows. The
     * background is dimmed to 0.6, and a touch outside cancels the dialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.x = 0;
        lp.y = getResources().getDisplayMetrics().heightPixels;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }
}
