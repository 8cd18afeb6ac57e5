/*
 * Shows a two-pane picker for a game tier and level (段位), with a fuzzy pinyin search over the same
 * levels, and reports the chosen level to a listener. setDuanPopData must run before the view is
 * created. It turns the tier list into search entries and into left-group/right-entry lists, then
 * parses the current, start and end values into list positions. onCreateView wires the search box
 * and both RecyclerViews from that prepared state. A click in the right pane builds a display
 * string, passes it with the left, right and item positions to mAreaOnClick, and dismisses the
 * dialog. The State objects and AreaRightList are shared between the click handlers and the
 * adapters.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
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

@ContentView(R.layout.activity_release_pop)
public class DwScreenPopup extends BaseDialogFragment {
    private MyClickListener<ItemEntity> mGameOnClick;//游戏列表
    /**
     * Declared with the raw MyAreaClickListener type, so its type parameter goes unchecked; the
     * right-pane click handler passes it an AreaEntity.
     */
    private MyAreaClickListener mAreaOnClick;//区列表
    @ViewInject(R.id.recycleview_left)

    RecyclerView AreaLeftRecyclerView;
    @ViewInject(R.id.recycleview_right)
    RecyclerView AreaRightRecyclerView;

    /**
     * Built by fillData(5) inside setDuanPopData and handed to FuzzySearchAdapter in
     * initSarchView, so it must exist before onCreateView runs.
     */
    private List<ItemEntity> duanItemEntityList;
    /**
     * Right-pane entries for the left group now shown. Left clicks, the initial setup, getValuePos
     * and SearchAreaClick all reassign it, and the right click handler reads it by rightState's
     * position.
     */
    private List<AreaRightEntity> AreaRightList;
    /**
     * Index i of this list and index i of allRightList describe the same left group; every branch
     * of initDuanData adds to both in step.
     */
    private List<String> LeftHeadTitleList;
    private AZListAdapter mAdapter;
    @ViewInject(R.id.tv_other)
    TextView tv_other;//暂无搜索结果
    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;//搜索结果点击空间
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;

    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;
    @ViewInject(R.id.rl_screen)
    RelativeLayout rl_screen;
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;

    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;

    private FuzzySearchAdapter searchAdapter;
    /**
     * rightState is given to the right adapter through setLists. The right click handler reads its
     * position to find the clicked entry's title.
     */
    private State rightState = new State();
    /**
     * Passed to the right adapter's constructor and reset to -1 each time the screen view is set
     * up.
     */
    private State rightItemState = new State();
    /**
     * Shared by both adapters: the left adapter receives it in setLists and the right adapter in
     * its constructor, so a left click that updates it is seen by both.
     */
    private State leftState = new State();
    private List<GameTierBean.TierListBean> mCurrentDuanTierList;
    /**
     * initDuanData also handles the value 4, which adds a suffix to "大师" entry titles. A value of
     * 1 hides rl_screen in onViewCreated and is the only case in which the no-result text can
     * appear.
     */
    private int PopType = 3;//1是搜索分类,2是开始分类/,3是结束分类2表-结束
    private int Pro = 1;//搜索类别:1手游代练,2页游代练,3手机代练,4网游代练,6下载线上  WEB专用
    private String GameID = "107";
    /**
     * Passed unchanged to the right adapter's setNoPres.
     */
    private boolean checkCutDw = false;//判断是否是特殊三级游戏段位是否隐藏
    /**
     * When not empty, setDuanPopData parses it as the current level (postion 1), and, when a start
     * value was given too, initAreaScreenView starts from the start-level positions instead of the
     * current ones.
     */
    private String cutDw = "";
    /**
     * Checked only for GameID "156": the fixed eight-group layout is used only when this is 0; any
     * other value sends that game to the one-group-per-tier branch.
     */
    private int dlype = 0;

    @ViewInject(R.id.tv_pop_title)
    TextView title;

    //初始选择的
    private int curSeletLeftPos = 0;
    private int curSelectRightPos = 0;
    private int curSelectRightItemPos = 0;

    //开始段位
    private String leftHead = "";
    private String rightHead = "";
    private String rightItem = "";
    /**
     * Start-level selection from getValuePos(…, 2). noRpos stays -1 until a start value is parsed
     * and then holds its item index (at least 0), so noRpos != -1 means a start value was given.
     */
    private int mSelectLeftPos = 0;
    private int mSelectRightPos = 0;
    private int mSelectRightItemPos = -1;
    private int noRpos = -1;
    //结束段位
    private String leftHead2 = "";
    private String rightHead2 = "";
    private String rightItem2 = "";
    /**
     * End-level counterpart of the start fields. The restriction logic in initAreaScreenView runs
     * only when both noRpos and noRpos2 differ from -1.
     */
    private int mSelectLeftPos2 = 0;
    private int mSelectRightPos2 = 0;
    private int mSelectRightItemPos2 = -1;
    private int noRpos2 = -1;


    /**
     * One list of right entries per left group, in the same order as LeftHeadTitleList; each entry
     * holds a title and its level names.
     */
    private List<List<AreaRightEntity>> allRightList;

    /**
     * Applies the no-title style with the custom theme before any dialog is created.
     */
    public DwScreenPopup() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static DwScreenPopup creat() {
        return new DwScreenPopup();

    }

    /**
     * Order matters here. fillData and initDuanData read mCurrentDuanTierList and GameID, so those
     * are assigned first. getValuePos needs LeftHeadTitleList and allRightList, so it runs after
     * initDuanData. The calls run as current, then start, then end: the start call overwrites
     * curSeletLeftPos, and the leftH/rightH/rightItemH fields carry over from one call to the
     * next.
     */
    public void setDuanPopData(int p, int Pro, boolean ischeck, String GameID, List<GameTierBean.TierListBean> TierList, String cutDw,String parseStartValue,String parseEndValue, int dlype) {
        this.checkCutDw = ischeck;
        this.dlype=dlype;
        this.PopType = p;
        this.Pro = Pro;
        this.GameID = GameID;
        this.mCurrentDuanTierList = TierList;
        duanItemEntityList = fillData(5);
        this.cutDw = cutDw;
        initDuanData();
        if (!TextUtils.isEmpty(cutDw))getValuePos(cutDw,1);
        if (!TextUtils.isEmpty(parseStartValue))getValuePos(parseStartValue,2);
        if (!TextUtils.isEmpty(parseEndValue))getValuePos(parseEndValue,3);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (allRightList == null) {
            // 系统重建的副本没经过 setDuanPopData，没有数据，直接关闭
            dismissAllowingStateLoss();
            return null;
        }
        // Inflates the @ContentView layout and fills every @ViewInject field; both init calls
        // below touch those views, so they must come after this line.
        View contentView = x.view().inject(this, inflater, container);
        initSarchView();
        initAreaScreenView();
        mEditSearchInput.setHint("搜索段位中英文或拼音");
        return contentView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // PopType 1 hides the two-pane picker.
        rl_screen.setVisibility(PopType == 1 ? View.GONE : View.VISIBLE);
        // The results panel starts hidden; the text watcher shows it once typing begins.
        rl_search.setVisibility(View.GONE);
    }

    /**
     * 搜索段位
     */
    private void initSarchView() {
        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);
        mEditSearchInput.addTextChangedListener(textWatcher);
        searchRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        searchAdapter = new FuzzySearchAdapter(duanItemEntityList);
        searchRecycleview.setAdapter(searchAdapter);
        // Choosing a search result only clears the text and focus. Clearing focus hides the
        // results panel through focusChangeListener; no position is selected here.
        searchAdapter.setItemClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity itemEntity, int pos) {
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
            }
        });
        searchAdapter.setFilterRuslt(new IFuzzySearchRuslt() {
            @Override
            public void Ruslt(boolean isSearch) {
                // The no-result text shows only in PopType 1 and only when the adapter reports
                // isSearch as true.
                tv_other.setVisibility(PopType == 1 && isSearch ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 失去焦点/获取焦点
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Util.getInstance().showKeyBoard(getActivity(), mEditSearchInput);
            } else {
                // Losing focus is the single place that hides the results panel, so both the clear
                // button and an emptied field close the panel by clearing focus.
                Util.closeKeyBoard(getActivity(), mEditSearchInput);
                rl_search.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 使用TextWatcher监听输入框内容的变化
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // A positive after means characters are about to be inserted, so the results panel
            // opens on the first keystroke, before filtering starts.
            if (after > 0) rl_search.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {
                // An emptied field clears focus, which closes the keyboard and hides the panel
                // through focusChangeListener.
                mEditSearchInput.clearFocus();
            } else {
                // The length is always positive in this branch, so the search icon is always
                // hidden here and the clear button always shown.
                iv_search.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                ll_search_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                searchAdapter.getFilter().filter(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * 初始化数据
     */
    private void initDuanData() {

        // Fixed seven left groups. Every tier whose name contains a group title becomes a right
        // entry in that group, with its level names as items.
        if (GameID.equals("107")) {
            allRightList = new ArrayList<>();
            LeftHeadTitleList = Arrays.asList("青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者");

            for (String leftTxt : LeftHeadTitleList) {
                List<AreaRightEntity> allrightList = new ArrayList<>();

                for (GameTierBean.TierListBean tierListBean : mCurrentDuanTierList) {

                    // The match is by substring, so a tier whose name contains two group titles
                    // shows up in both groups. A group with no matching tier still adds an empty
                    // list, which keeps its index aligned with LeftHeadTitleList.
                    if (tierListBean.getTierName().contains(leftTxt)) {
                        List<AreaEntity> rightEntityList = new ArrayList<>();
                        for (GameTierBean.TierListBean.LevelListBean levelListBean : tierListBean.getLevelList()) {
                            rightEntityList.add(new AreaEntity("", "", levelListBean.getLevelName()));
                        }
                        AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBean.getTierName(), GameID, rightEntityList);
                        allrightList.add(areaRightEntity);
                    }
                }

                allRightList.add(allrightList);
            }
        } else if (GameID.equals("156") && dlype==0) {
            allRightList = new ArrayList<>();
            LeftHeadTitleList = Arrays.asList("黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
            for (String leftTxt : LeftHeadTitleList) {
                List<AreaRightEntity> allrightList = new ArrayList<>();

                for (GameTierBean.TierListBean tierListBean : mCurrentDuanTierList) {
                    if (tierListBean.getTierName().contains(leftTxt)) {
                        List<AreaEntity> rightEntityList = new ArrayList<>();
                        String tierListBeanTierName = tierListBean.getTierName();
                        for (GameTierBean.TierListBean.LevelListBean levelListBean : tierListBean.getLevelList()) {
                            rightEntityList.add(new AreaEntity("", GameID, levelListBean.getLevelName()));
                        }
                        if (tierListBeanTierName.equals("大师")) {
                            AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBean.getTierName(), GameID, rightEntityList);
                            allrightList.add(areaRightEntity);
                        } else {
                            AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBeanTierName, GameID, rightEntityList);
                            allrightList.add(areaRightEntity);
                        }
                    }
                }
                allRightList.add(allrightList);
            }
        } else {
            // Default layout: each tier becomes its own left group holding exactly one right
            // entry, so group i and tier i line up and every right position in a group is 0.
            LeftHeadTitleList = new ArrayList<>();
            allRightList = new ArrayList<>();

            for (GameTierBean.TierListBean tierListBean : mCurrentDuanTierList) {
                LeftHeadTitleList.add(tierListBean.getTierName());
                List<AreaRightEntity> allrightList = new ArrayList<>();
                List<AreaEntity> rightEntityList = new ArrayList<>();
                String tierListBeanTierName = tierListBean.getTierName();
                // PopType 3 cases: for some games the levels are tagged with the game id, and for
                // others a top tier collapses into one item that repeats the tier name.
                if (GameID.equals("133") && PopType == 3) {

                    for (GameTierBean.TierListBean.LevelListBean levelListBean : tierListBean.getLevelList()) {
                        rightEntityList.add(new AreaEntity("", "133", levelListBean.getLevelName()));
                    }
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBeanTierName, GameID, rightEntityList);
                    allrightList.add(areaRightEntity);

                } else if (GameID.equals("101") && PopType == 3) {

                    for (GameTierBean.TierListBean.LevelListBean levelListBean : tierListBean.getLevelList()) {
                        rightEntityList.add(new AreaEntity("", "101", levelListBean.getLevelName()));
                    }
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBeanTierName, GameID, rightEntityList);
                    allrightList.add(areaRightEntity);
                }else if (GameID.equals("100") && tierListBeanTierName.equals("大师")&& PopType == 3) {
                    // Replaces that tier's own levels with a single combined label.
                    rightEntityList.add(new AreaEntity("", "", "大师（包含大师/宗师/王者）"));
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBeanTierName, GameID, rightEntityList);
                    allrightList.add(areaRightEntity);
                } else if (GameID.equals("121") && tierListBeanTierName.equals("车神")&& PopType == 3) {
                    rightEntityList.add(new AreaEntity("", "", "车神"));
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBeanTierName, GameID, rightEntityList);
                    allrightList.add(areaRightEntity);
                } else if (GameID.equals("124") && tierListBeanTierName.equals("王牌") && PopType == 3) {
                    rightEntityList.add(new AreaEntity("", "", "王牌"));
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBeanTierName, GameID, rightEntityList);
                    allrightList.add(areaRightEntity);
                } else if ((GameID.equals("138") || GameID.equals("239")) && tierListBeanTierName.equals("大师")&& PopType == 3) {
                    rightEntityList.add(new AreaEntity("", GameID, "大师"));
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBeanTierName, GameID, rightEntityList);
                    allrightList.add(areaRightEntity);
                } else if (GameID.equals("136") &&tierListBeanTierName.equals("大师")&& PopType == 3) {
                    for (GameTierBean.TierListBean.LevelListBean levelListBean : tierListBean.getLevelList()) {
                        rightEntityList.add(new AreaEntity("", "", levelListBean.getLevelName()));
                    }
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBean.getTierName(), GameID, rightEntityList);
                    allrightList.add(areaRightEntity);
                } else if (GameID.equals("110") && tierListBeanTierName.equals("超影") && PopType == 3) {
                    rightEntityList.add(new AreaEntity("", "", "超影"));
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBeanTierName, GameID, rightEntityList);
                    allrightList.add(areaRightEntity);
                } else {
                    for (GameTierBean.TierListBean.LevelListBean levelListBean : tierListBean.getLevelList()) {
                        rightEntityList.add(new AreaEntity("", "", levelListBean.getLevelName()));
                    }
                    // For PopType 4, a "大师" tier of any game other than 136, 133 and 156 gets a
                    // suffix on its title. Title lookups in getValuePos compare with equals, so
                    // they no longer match this entry; RPos then stays at its default of 0, which
                    // is still the only entry in the group.
                    if (PopType == 4 && tierListBean.getTierName().equals("大师") && (!GameID.equals("136") && !GameID.equals("133") &&!GameID.equals("156"))) {
                        AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBean.getTierName() + "（包含大师/宗师/王者）", GameID, rightEntityList);
                        allrightList.add(areaRightEntity);

                    } else if (GameID.equals("136") && tierListBeanTierName.equals("大师")&& PopType == 4) {
                        AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBean.getTierName(), GameID, rightEntityList);
                        allrightList.add(areaRightEntity);

                    } else {
                        AreaRightEntity areaRightEntity = new AreaRightEntity(tierListBean.getTierName(), GameID, rightEntityList);
                        allrightList.add(areaRightEntity);
                    }

                }
                allRightList.add(allrightList);
            }
        }

    }

    /**
     * Sets up both panes from the positions parsed in setDuanPopData and installs the click
     * handlers. The restriction block at the end runs only when both a start and an end value were
     * parsed.
     */
    private void initAreaScreenView() {
        mSideBarView.setVisibility(View.GONE);
        title.setText("账号目前段位");
        AreaLeftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        AreaRightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        final AreaLeftPopAdapter areaLeftPopAdapter = new AreaLeftPopAdapter();
        AreaLeftRecyclerView.setAdapter(areaLeftPopAdapter);
        final AreaRightPopAdapter areaRightPopAdapter = new AreaRightPopAdapter(getContext(), rightItemState,leftState);
        AreaRightRecyclerView.setAdapter(areaRightPopAdapter);
        rl_screen.setVisibility(View.VISIBLE);
        // With no current value or no start value, the panes open on the current-level positions;
        // otherwise they open on the start-level positions.
        if ("".equals(cutDw) || noRpos == -1) {
            leftState.setPos(curSeletLeftPos);
            leftState.setPostion(curSeletLeftPos + "");
            rightState.setPos(curSelectRightPos);
            rightItemState.setPos(-1);
        }else {
            leftState.setPos(mSelectLeftPos);
            leftState.setPostion(mSelectLeftPos + "");
            rightState.setPos(mSelectRightPos);
            rightItemState.setPos(-1);
        }
        // The right list is always chosen by curSeletLeftPos, with -1 guarded to 0, whichever
        // branch set leftState above.
        AreaRightList = allRightList.get(curSeletLeftPos == -1 ? 0 : curSeletLeftPos);

        areaLeftPopAdapter.setLists(LeftHeadTitleList, leftState);
        areaRightPopAdapter.setLists(AreaRightList, rightState);

        // Scrolls the right pane so the start entry is at the top, e.g. mSelectRightPos 2 brings
        // the third entry up.
        TopSmoothScroller mTopSmoothScroller = new TopSmoothScroller(getActivity());
        mTopSmoothScroller.setTargetPosition(mSelectRightPos);
        AreaRightRecyclerView.getLayoutManager().startSmoothScroll(mTopSmoothScroller);
        areaLeftPopAdapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String value, int pos) {
                curSeletLeftPos = pos;
                leftHead = value;
                leftState.setPos(curSeletLeftPos);
                AreaRightList = allRightList.get(pos);
                areaRightPopAdapter.setLists(AreaRightList, rightState);
                if (noRpos != -1 && noRpos2 != -1) {
                    int noLpos = -1;
                    // These locals shadow the noRpos field, so the field keeps its meaning as
                    // "start value given".
                    int noRpos = -1;
                    // noLpos encodes where the clicked group sits: 1 is the start group, 2 the end
                    // group, 3 any other group, and 4 means start and end share one group.
                    // Example: start in group 1, end in group 3, click on 3 gives 2.
                    if (mSelectLeftPos != mSelectLeftPos2) {
                        if (pos == mSelectLeftPos) {
                            noLpos = 1;
                        } else if (pos == mSelectLeftPos2) {
                            noLpos = 2;
                        } else {
                            noLpos = 3;
                        }
                    } else {
                        noLpos = 4;
                    }

                    // Only Pro 3 sets the right-side code. It is 1 when the start group is shown,
                    // and 2 when the shown group comes before the start group. For a later group
                    // it stays -1.
                    if (Pro == 3) {
                        if (leftState.getPos() == mSelectLeftPos) {
                            // 是开始左标题，禁用低于CurPos位之前所选择的
                            noRpos = 1;
                        } else {
                            if (leftState.getPos() < mSelectLeftPos) {
                                noRpos = 2;
                            }
                        }
                    }
                    // Both ends' right and item positions and their item text go to the adapter,
                    // together with the two codes.
                    areaRightPopAdapter.setNoPres(true,
                            checkCutDw, Pro, noLpos, noRpos,
                            mSelectRightPos, mSelectRightItemPos,
                            mSelectRightPos2, mSelectRightItemPos2,
                            GameID, rightItem, rightItem2);
                }
                areaLeftPopAdapter.notifyDataSetChanged();
            }
        });
        areaRightPopAdapter.setOnClick(new MyClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity value, int pos) {

                // The listener call and dismissal below run even when no listener is set; in that
                // case the dialog just closes.
                areaRightPopAdapter.notifyDataSetChanged();
                if (mAreaOnClick != null) {
                    String itemData = "";
                    // Example: for 107, a right entry titled "黄金" and item "I" give "黄金 I". For
                    // 156 this format is used only when the entry title contains neither "钻石" nor
                    // "大师".
                    if (GameID.equals("107") ||
                            (GameID.equals("156") && !AreaRightList.get(rightState.getPos()).
                                    getHeadTitle().contains("钻石") && !AreaRightList.get(rightState.getPos()).getHeadTitle().contains("大师"))) {
                        //右侧标题+空格+右侧内容
                        itemData = AreaRightList.get(rightState.getPos()).getHeadTitle() + " " + value.getServerName();
                    } else {
                        // The item text stands alone for these cases. Otherwise the left group
                        // title is prefixed with no space, e.g. group "白银" and item "III" give
                        // "白银III".
                        itemData = value.getServerName().equals("大师") || value.getServerName().contains("车神") || value.getServerName().contains("超影") ||
                                (GameID.equals("133")&& !value.getServerName().contains("传奇"))||(GameID.equals("124")&&value.getServerName().contains("王牌"))
                                ? value.getServerName() : LeftHeadTitleList.get(leftState.getPos()) + value.getServerName();
                    }
                    // All three positions come from the shared State objects, which the adapters
                    // update as the user picks.
                    mAreaOnClick.onsuccessClick(value, itemData, leftState.getPos(), rightState.getPos(), rightItemState.getPos());
                }
                // Closes without a state-loss exception when the host has already saved its state.
                dismissAllowingStateLoss();
            }
        });
        if (noRpos != -1 && noRpos2 != -1) {
            // The left adapter receives its restriction data only once, here; left clicks later
            // refresh only the right adapter's data.
            areaLeftPopAdapter.setNoPress(true, Pro, mSelectLeftPos, mSelectLeftPos2, GameID, leftHead, leftHead2);
            int noLpos = -1;
            int noRpos = -1;
            // Same encoding as in the left click handler, but based on the group shown when the
            // dialog opens.
            if (mSelectLeftPos != mSelectLeftPos2) {
                if (leftState.getPos() == mSelectLeftPos) {
                    noLpos = 1;
                } else if (leftState.getPos() == mSelectLeftPos2) {
                    noLpos = 2;
                } else {
                    noLpos = 3;
                }
            } else {
                noLpos = 4;
            }

            if (Pro == 3) {
                if (leftState.getPos() == mSelectLeftPos) {
                    // 是开始左标题，禁用低于CurPos位之前所选择的
                    noRpos = 1;
                } else {
                    if (leftState.getPos() < mSelectLeftPos) {
                        noRpos = 2;
                    }
                }
            }
            areaRightPopAdapter.setNoPres(true, checkCutDw, Pro,
                    noLpos, noRpos, mSelectRightPos, mSelectRightItemPos,
                    mSelectRightPos2, mSelectRightItemPos2, GameID, rightItem, rightItem2);
        }
    }


    /**
     * Makes one search entry per tier/level pair; any p other than 5 returns an empty list. The
     * name is "tier level" with a space, and each entry also carries its pinyin forms for fuzzy
     * matching.
     */
    private List<ItemEntity> fillData(int p) {
        List<ItemEntity> mEntities = new ArrayList<>();
        if (p == 5) {
            for (GameTierBean.TierListBean tierListBean :
                    mCurrentDuanTierList) {
                for (GameTierBean.TierListBean.LevelListBean levelListBean : tierListBean.getLevelList()) {
                    String name = tierListBean.getTierName() + " " + levelListBean.getLevelName();
                    List<String> list = new ArrayList<>();
                    list.add(name);
                    List<String> mPY = PinyinUtil.getPinYinList(name);
                    List<String> mCode = new ArrayList<>();
                    mCode.add(PinyinUtil.getPinYin(name));
                    String firstIndex;
                    String sortIndex = "";
                    if (!(mPY == null || mPY.isEmpty())) {
                        // Takes the first character of the first pinyin form. Only A–Z is kept as
                        // the sort index; a digit or other symbol leaves it empty.
                        firstIndex = mPY.get(0).substring(0, 1).toUpperCase();
                        if (firstIndex.matches("[A-Z]")) {
                            sortIndex = firstIndex.toUpperCase();
                        }
                    }
                    mEntities.add(new ItemEntity(GameID, name, list, sortIndex, mPY, mCode, p));
                }
            }
        }
        return mEntities;
    }

    /**
     * 按分隔符拆分搜索结果，定位左标题、右标题和右侧条目的位置
     */
    private void SearchAreaClick(String value, String split, boolean isClick) {
        if (value.contains(split)) {
            // String.split takes a regular expression, so split must be escaped if it holds regex
            // metacharacters. Only exactly two parts give a right value; "a/b/c" leaves the right
            // value empty.
            String[] values = value.split(split);
            String leftValue = values[0];
            String rightValue;
            if (values.length == 2) {
                rightValue = values[1];
            } else {
                rightValue = "";
            }
            if (!TextUtils.isEmpty(leftValue)) {
                // For 107 the first group title contained in the left text wins, in list order.
                // Other games need an exact title match.
                if (GameID.equals("107")) {
                    for (String s : LeftHeadTitleList) {
                        if (leftValue.contains(s)) {
                            mSelectLeftPos = LeftHeadTitleList.indexOf(s);
                            break;
                        }
                    }
                } else {
                    mSelectLeftPos = LeftHeadTitleList.indexOf(leftValue);
                }
            }
            AreaRightList = allRightList.get(mSelectLeftPos);
            for (AreaRightEntity areaRightEntity : AreaRightList) {
                List<AreaEntity> list = areaRightEntity.getList();
                // A right entry whose title equals the left text sets the right position. The loop
                // keeps going, so an item match later still returns from here.
                if (areaRightEntity.getHeadTitle().equals(leftValue)) {
                    mSelectRightPos = AreaRightList.indexOf(areaRightEntity);
                }
                for (AreaEntity areaEntity : list) {
                    if (areaEntity.getServerName().equals(rightValue)) {
                        // For PopType 2 the right position follows the entry that owns the matched
                        // item, instead of the title match.
                        if (PopType == 2) {
                            mSelectRightPos = AreaRightList.indexOf(areaRightEntity);
                        }
                        mSelectRightItemPos = list.indexOf(areaEntity);
                        if (isClick) {
                            mAreaOnClick.onsuccessClick(areaEntity, leftValue + "/" + rightValue, mSelectLeftPos, mSelectRightPos, mSelectRightItemPos);
                            dismissAllowingStateLoss();
                        }
                        // Stops at the first matching item in list order.
                        return;
                    }
                }
            }
        } else if (!GameID.equals("133") && !GameID.equals("101")) {
            // Text without the separator is handled only when it is exactly "大师", which maps to
            // the first entry and item of that group.
            if (value.equals("大师")) {
                mSelectLeftPos = LeftHeadTitleList.indexOf("大师");
                mSelectRightPos = 0;
                mSelectRightItemPos = 0;
            }
        } else {
            LogUtil.e("Value" + value);
            mSelectLeftPos = 0;
            mSelectRightPos = 0;
            // For 133 and 101 only the first group is searched. The break leaves just the inner
            // loop, so a later entry with an item of the same name overwrites the item position.
            AreaRightList = allRightList.get(0);
            for (AreaRightEntity areaRightEntity : AreaRightList) {
                for (AreaEntity areaEntity : areaRightEntity.getList()) {
                    if (areaEntity.getServerName().equals(value)) {
                        mSelectRightItemPos = areaRightEntity.getList().indexOf(areaEntity);
                        break;
                    }
                }
            }
        }
    }

    /**
     * xUtils binds these three view ids to this private method through the annotation.
     */
    @Event(value = {R.id.item, R.id.ll_search_delete, R.id.ll_delete})
    private void popOnlick(View v) {
        switch (v.getId()) {
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_search_delete:
                // Clearing the text triggers onTextChanged with length 0, which clears focus and
                // hides the results panel.
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                tv_other.setVisibility(View.GONE);
                ll_search_delete.setVisibility(View.GONE);
                break;

            case R.id.ll_delete:
                // The close button first leaves search mode when the results panel is visible, and
                // dismisses only on a second press.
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
     * The window spans the full width with content height, is shifted down by the full screen
     * height, and dims what lies behind it to 0.6.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //在这里修改宽度
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = getResources().getDisplayMetrics().heightPixels;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The changed attributes are applied to the dialog's window only through this call.
        getDialog().onWindowAttributesChanged(lp);
        // Tapping outside the window closes it.
        getDialog().setCanceledOnTouchOutside(true);
    }

    public void setGameOnClick(MyClickListener<ItemEntity> mGameOnClick) {
        this.mGameOnClick = mGameOnClick;
    }

    public void setAreaOnClick(MyAreaClickListener mAreaOnClick) {
        this.mAreaOnClick = mAreaOnClick;
    }

    /**
     * The left, right and item positions passed here index LeftHeadTitleList, allRightList's group
     * and that entry's item list.
     */
    public interface MyAreaClickListener<T> {
        void onsuccessClick(T value, String itemData, int LPos, int RPos, int RIPos);
    }


    /**
     * 根据段位文本定位左标题、右标题和右侧条目的位置；postion 1 为当前段位，2 为开始段位，3 为结束段位
     */
    private void getValuePos(String value, int postion) {
        int LPos = 0;
        int RPos = 0;
        int RIPos = 0;
        if (!TextUtils.isEmpty(value)) {
            // "156" diamond text is split by removing "钻石", e.g. "钻石III" gives right title "钻石"
            // and item "III". A spaced form found below takes precedence.
            if (GameID.equals("156") && value.contains("钻石")) {//特殊
                rightH = "钻石";
                rightItemH = value.replace(rightH, "");
            }
            if (GameID.equals("107") || GameID.equals("156")) {//王者和ss有空格
                // Spaced text splits on the space: "黄金 II" gives right title "黄金" and item "II".
                if (value.contains(" ")) {
                    String[] split3 = value.split(" ");
                    rightH = split3[0];
                    rightItemH = split3[1];
                }
            }

            // For 101 the whole text is the item. Left and right titles are fixed, and only the
            // first group is searched.
            if (GameID.equals("101")) {//特殊
                leftH = "等级";
                rightH = "等级";
                rightItemH = value;
                AreaRightList = allRightList.get(0);
                for (AreaRightEntity areaRightEntity : AreaRightList) {
                    List<AreaEntity> list = areaRightEntity.getList();
                    if (areaRightEntity.getHeadTitle().equals(rightH)) {
                        RPos = AreaRightList.indexOf(areaRightEntity);
                        LogUtil.e("右边标题位置:" + RPos);
                    }
                    if (!TextUtils.isEmpty(rightItemH)) {
                        for (AreaEntity areaEntity : list) {
                            if (areaEntity.getServerName().equals(rightItemH)) {
                                RIPos = list.indexOf(areaEntity);
                                LogUtil.e("右边内容位置:" + RIPos);
                                break;
                            }
                        }
                    }
                }
            } else {
                // The first title in list order that occurs in the text wins, and the loop breaks
                // after handling it.
                for (String s : LeftHeadTitleList) {
                    if (value.contains(s)) {
                        leftH = s;
                        LPos = LeftHeadTitleList.indexOf(s);
                        if (GameID.equals("107") || GameID.equals("156")) {
                            //王者特殊
                        } else {
                            //和左边标题一致无需再认定
                            rightH = leftH;
                            // For the start value, the top tiers use the title itself as the item,
                            // since their single item repeats the tier name.
                            if (postion == 2){//开始左标题，防止只有标题，标题跟结束值存在
                                List<String> listIg = Arrays.asList("王牌", "传奇", "车神");
                                List<String> listIg2 = Arrays.asList("王牌", "大师", "传奇", "车神");
                                if (GameID.equals("136") && listIg.contains(s)){
                                    rightItemH = leftH;
                                }else if (listIg2.contains(s)){
                                    rightItemH = leftH;
                                }else {
                                    if (s.equals("大师")){
                                        rightItemH = "";
                                    }else {
                                        rightItemH = value.replace(rightH, "");
                                    }
                                }
                            }else {
                                // Other values remove the title to get the item, e.g. "白银III"
                                // gives "III". For "大师" the item stays empty and only the title is
                                // matched.
                                rightItemH = s.equals("大师")? "": value.replace(rightH, "");
                            }
                            LogUtil.e("右边标题:" + rightH);
                            LogUtil.e("右边列表内容:" + rightItemH);
                        }
                        AreaRightList = allRightList.get(LPos);
                        // Every entry is scanned. The title match sets RPos, and the item match
                        // sets RIPos within each entry, so a later entry with the same item name
                        // overwrites an earlier one.
                        for (AreaRightEntity areaRightEntity : AreaRightList) {
                            List<AreaEntity> list = areaRightEntity.getList();
                            if (areaRightEntity.getHeadTitle().equals(rightH)) {
                                RPos = AreaRightList.indexOf(areaRightEntity);
                                LogUtil.e("右边标题位置:" + RPos);
                            }
                            if (!TextUtils.isEmpty(rightItemH)) {
                                for (AreaEntity areaEntity : list) {
                                    if (areaEntity.getServerName().equals(rightItemH)) {
                                        RIPos = list.indexOf(areaEntity);
                                        LogUtil.e("右边内容位置:" + RIPos);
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
        // postion 1 fills only the current-level positions; 2 and 3 also store the text parts for
        // the adapters' restriction logic.
        if (postion == 1) {
            curSeletLeftPos = LPos;
            curSelectRightPos = RPos;
            curSelectRightItemPos = RIPos;
        } else if(postion==2){
            mSelectLeftPos = LPos;
            // The start value also decides which right list initAreaScreenView shows first,
            // replacing the current-level group.
            curSeletLeftPos = LPos;
            mSelectRightPos = RPos;
            mSelectRightItemPos = RIPos;
            // Marks the start as parsed; the item index is never negative here.
            noRpos = RIPos;
            leftHead = leftH;
            rightHead = rightH;
            rightItem = rightItemH;
            LogUtil.e("开始段位-leftHead:" + leftHead + " rightHead: " + rightHead + " rightItem: " + rightItem);
            LogUtil.e("开始段位-mSelectLeftPos:" + mSelectLeftPos + " mSelectRightPos: " + mSelectRightPos + "mSelectRightItemPos:" + mSelectRightItemPos+ "noRpos:" + noRpos);

        }else if(postion==3){
            mSelectLeftPos2 = LPos;
            mSelectRightPos2 = RPos;
            mSelectRightItemPos2 = RIPos;
            noRpos2 = RIPos;
            leftHead2 = leftH;
            rightHead2 = rightH;
            rightItem2 = rightItemH;
            LogUtil.e("结束段位-leftHead2:" + leftHead2 + " rightHead2: " + rightHead2 + " rightItem2: " + rightItem2);
            LogUtil.e("开始段位-mSelectLeftPos2:" + mSelectLeftPos2 + " mSelectRightPos2: " + mSelectRightPos2+ " mSelectRightItemPos2: " + mSelectRightItemPos2 + "noRpos2:" + noRpos2);

        }
    }


    /**
     * Working text for getValuePos, kept between calls and copied into the start or end head
     * fields at the end of each call.
     */
    String leftH = "";
    String rightH = "";
    String rightItemH = "";
}
