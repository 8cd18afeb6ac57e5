/*
 * Implements a filter bar that shows game, area and sort choices for a list, and reports changes
 * to its host. It keeps its choices in a shared HomeParams object given through
 * TransferPresenters. TransferParams then lays out the bar and reads that object, so it must come
 * after. Clicks all go to one listener, which opens or closes the dropdowns. Each confirmed choice
 * is written into HomeParams, and the host is told through FilterBarListener with a
 * FilterBarTriggerEntity naming an action such as "RefreshList" or "changeGame". A paired bar in
 * otherFilterBar gets the same label text, sort highlight and open or closed state.
 */
package com.ixdador.platform.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.doublerow.NewDoubleRowActivity;
import com.ixdador.platform.activity.recommend.OrderRecommendAc;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameCheckModel;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.NewAreaModel;
import com.ixdador.platform.activity.release.releasepopup.adapter.NewAZListAdapter;
import com.ixdador.platform.activity.release.releasepopup.adapter.NewAreaAdapter;
import com.ixdador.platform.activity.release.releasepopup.adapter.NewServeAdapter;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZTitleDecoration;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZWaveSideBarLeftView;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.adapter.HomeListAdapter;
import com.ixdador.platform.adapter.HomeSearchListAdapter;
import com.ixdador.platform.adapter.LableScreenItemAdapter;
import com.ixdador.platform.adapter.NewZeroOrderListAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.entity.FilterBarTriggerEntity;
import com.ixdador.platform.fragment.homeorder.adapter.NewHomeListAdapter;
import com.ixdador.platform.fragment.homeorder.presenters.HomeParams;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.presenters.FilterBarPresenters;
import com.ixdador.platform.wight.DropAnim;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.xutils.common.util.LogUtil;

/**
 * Most widgets and state are public fields, so the paired bar can read and set them directly, for
 * example otherFilterBar.labelText2 or otherFilterBar.showScreenView.
 */
public class FilterBarView extends RelativeLayout {
    private FilterBarPresenters filterBarPresenters;
    private GameCheckModel gameCheckModel;
    /**
     * Created in initView and passed to the presenter's game list request; desdroy clears it.
     */
    private CompositeDisposable compositeDisposable;
    public Activity activity;
    /**
     * The paired bar. Calls that change text, highlights or dropdowns are repeated on it when it
     * is set. Its showScreenView flag stops open and close calls from bouncing back and forth
     * between the two bars.
     */
    public FilterBarView otherFilterBar;
    public HomeSearchListAdapter homeSearchListAdapter;
    public NewHomeListAdapter newHomeAdapter;
    public NewZeroOrderListAdapter newZeroOrderListAdapter;
    public HomeListAdapter adapter;
    public FilterBarListener filterBarListener;
    /**
     * Shared filter state. Nearly every method reads or writes it, so it must be set through
     * TransferPresenters before TransferParams or any click.
     */
    public HomeParams homeParams;

    public FilterBarView(Context context) {
        super(context);
        initView(context);
    }

    public FilterBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public FilterBarView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    public FilterBarView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initView(context);
    }

    public void InitiList(List<GameZoneServerListBean> mDatas) {

    }

    /**
     * The game, zone and server picked in the dropdown are held in these curCheck fields.
     * confirmScreen is the only method that copies all of them into homeParams.
     */
    public String curCheckGameID = "";

    public NewAreaAdapter areaAdapter;
    public NewServeAdapter serveAdapter;
    public State areaState;
    public State serveState;

    /**
     * Gives both lists vertical layouts, adapters and State highlight holders. setAreaList and the
     * two click handlers rely on these, so this must run first.
     */
    public void initAreaList() {
        recy_area.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recy_serve.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        areaAdapter = new NewAreaAdapter(getContext());
        serveAdapter = new NewServeAdapter(getContext());
        recy_area.setAdapter(areaAdapter);
        recy_serve.setAdapter(serveAdapter);
        areaState = new State();
        serveState = new State();

        areaAdapter.setItemClick((bean, pos) -> {
            areaState.setPos(pos);
            curCheckZoneName = bean.getZoneName();
            curCheckZoneID = bean.getZoneID();
            // Position 0 in the zone list confirms at once with the server cleared. Any other zone
            // loads that zone's servers with the first one highlighted and waits for a server
            // click.
            if (pos == 0) {
                serveAdapter.getLists().clear();
                serveAdapter.notifyDataSetChanged();
                curCheckServeName = "";
                curCheckServeID = 0;
                confirmScreen();
            } else
                serveAdapter.setLists(bean.getServerList(), serveState.setPos(0));

            areaAdapter.notifyDataSetChanged();

        });

        // ServerID goes into homeParams here, and confirmScreen then writes it again along with
        // the game and zone.
        serveAdapter.setItemClick((bean, pos) -> {
            curCheckServeID = bean.getServerID();
            homeParams.ServerID = bean.getServerID();

            curCheckServeName = bean.getServerName();
            serveState.setPos(pos);
            serveAdapter.notifyDataSetChanged();
            confirmScreen();
        });
    }

    /**
     * Resets both highlights to the first row and shows the servers of the first zone. get(0)
     * throws on an empty zone list, so the model must hold at least one zone.
     */
    public void setAreaList(NewAreaModel model) {
        areaState.setPos(0);
        serveState.setPos(0);
        areaAdapter.setLists(model.getAreaZoneList(), areaState);
        serveAdapter.setLists(model.getAreaZoneList().get(areaState.getPos())
                .getServerList(), serveState);
    }

    public void setDobleRowTab(boolean isOpen, String openTile) {

    }

    public void setLableState() {
    }

    /**
     * Index 2 is the area label, 3 the sort label and 4 the filter label. Any other index changes
     * nothing. Each label is also copied to the paired bar.
     */
    public void setTabText(int index) {

        switch (index) {
            case 2:
                labelText2.setText(homeParams.Area);
                if (otherFilterBar != null) {
                    otherFilterBar.labelText2.setText(homeParams.Area);
                }
                break;
            case 3:
                labelText3.setText(homeParams.Sort.equals("排序") ? "排序" : homeParams.Sort);
                if (otherFilterBar != null) {
                    otherFilterBar.labelText3.setText(homeParams.Sort.equals("排序") ? "排序" : homeParams.Sort);
                }
                break;
            case 4:
                // The filter label is reset to its default text only when every filter field is at
                // its default: IsPub 7, empty price and search strings, and PubCancel and
                // SettleHour both 0.
                if (homeParams.IsPub == 7 && TextUtils.isEmpty(homeParams.Price_Str) && TextUtils.isEmpty(homeParams.SearchStr) && homeParams.PubCancel == 0 && homeParams.SettleHour == 0) {
                    homeParams.Screen = "筛选";
                }
                labelText4.setText(homeParams.Screen);
                if (otherFilterBar != null) {
                    otherFilterBar.labelText4.setText(homeParams.Screen);
                }

                break;
        }
    }

    public ImageView labelGifDbrow;

    public LinearLayout ll_img;


    public RelativeLayout rl_label;
    public TextView labelText2;
    public TextView labelText3;
    public TextView labelText4;


    public RecyclerView labelRcview;
    public FrameLayout frameLayout;
    public RelativeLayout label_rl_adv_hint;
    public TextView labelTxtAdvHint;

    /**
     * 排序item
     */
    public TextView tv_deposit_rise;
    public TextView tv_price_drop;
    public TextView tv_price_rise;
    public TextView tv_time_drop;
    public TextView tv_interventional_rise;
    public TextView tv_hint;
    public TextView tv_Price_Desc;
    public RelativeLayout rl_Price_Desc;
    public TextView tv_moren;
    public TextView tv_check_drop;
    public RelativeLayout rl_pub_recommend1;
    /**
     * Extra pixel height added to the sort panel while the price-desc row is visible, and 0
     * otherwise. showMarquee and hideMarquee add it to the panel's base height.
     */
    int addPriceDescHeight = 0;
    public ImageView iv5, iv_2, iv_3, iv_4;

    public TextView tv_game;
    public LinearLayout ll_game;
    public RecyclerView recy_game_list;
    public AZWaveSideBarLeftView mSideBarView;
    public NewAZListAdapter mAdapter;

    public LinearLayout ll_area;
    public RelativeLayout ll_area_dialog;
    public RecyclerView recy_area;
    public RecyclerView recy_serve;


    public LinearLayout ll_sort;
    public LinearLayout ll_dialog;
    public View mask;

    public String curCheckGameName = "";
    public String curCheckZoneName = "";
    public String curCheckServeName = "";
    public int curCheckZoneID = 0;
    public int curCheckServeID = 0;
    /**
     * Selects the layout mode, set by TransferParams. Type 1 only rotates the arrow icons. Other
     * types animate the area and sort panels. Types 3 and 4 also rotate the arrows and confirm
     * with "RefreshList" rather than "changeGame".
     */
    public int tabviewType = 1;

    /**
     * Puts the sort and filter labels back to their default text and highlights the default sort
     * on both bars. It does not call setTabText, so the text views keep their old text until that
     * runs.
     */
    public void RestTabText() {
        homeParams.Sort = "排序";
        homeParams.Screen = "筛选";
        setSortCheck(R.id.tv_moren);
        if (otherFilterBar != null) {
            otherFilterBar.setSortCheck(R.id.tv_moren);
        }
    }

    public void showSupScreen() {
        // The price-desc row shows only when GameID is in suprGames. When IsPub is 6, GameID must
        // also be in suprPeiGames. For example, a game in suprGames but not in suprPeiGames shows
        // the row with IsPub 7 and hides it with IsPub 6.
        addShortHeight(homeParams.suprGames.contains(homeParams.GameID) ? (homeParams.IsPub == 6 ? homeParams.suprPeiGames.contains(homeParams.GameID) : true) : false);
    }

    private void addShortHeight(boolean isSup) {
        // AutoSizeUtils.mm2px turns the 120 design units into pixels for this screen.
        addPriceDescHeight = isSup ? AutoSizeUtils.mm2px(mContext, 120) : 0;
        rl_Price_Desc.setVisibility(isSup ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置游戏选择界面
     **/
    private void setGameView() {

        // Swaps the level tab grid for the game row and shows the current game name; showGameView
        // calls it.
        labelRcview.setVisibility(GONE);
        ll_game.setVisibility(VISIBLE);
        tv_game.setText(homeParams.GameName);
    }

    /**
     * True while a dropdown is open. showMarquee toggles on it, and it guards the calls into the
     * paired bar.
     */
    public boolean showScreenView = false;
    /**
     * 1 means the area dropdown (ll2) is open and 2 means the sort dropdown (ll3). hideMarquee
     * uses it to pick which arrow to rotate back.
     */
    private int showViewType = 1;


    public void setDoubleRecommendListView(int isPeiRecord) {
    }

    /**
     * Applies the visibility rules for tabviewType. For example, type 2 hides the label row and
     * level grid and shows frameLayout. It then refreshes the price row, area label, sort
     * highlight and level tabs. Types other than 1 also copy the current game into the pending
     * selection and ask the presenter for the game list.
     */
    private void initOtherTabView() {
        rl_label.setVisibility(tabviewType == 2 ? GONE : VISIBLE);
        frameLayout.setVisibility(tabviewType == 1 ? GONE : VISIBLE);
        labelRcview.setVisibility(tabviewType == 2 ? GONE : VISIBLE);
        iv_2.setVisibility(tabviewType == 2 ? View.INVISIBLE : View.VISIBLE);
        iv_3.setVisibility(tabviewType == 2 ? View.INVISIBLE : View.VISIBLE);
        // bgTab defaults to -1, which as an ARGB color int is opaque white.
        rl_label.setBackgroundColor(bgTab);
        showSupScreen();
        setTabText(2);
        setSortCheck(R.id.tv_moren);
        initLabeScreentBtn();
        invalidate();
        if (tabviewType != 1) {
            curCheckGameID = homeParams.GameID;
            curCheckGameName = homeParams.GameName;
            filterBarPresenters.getGameList(compositeDisposable, this);
        }
    }


    public State lableState;

    public LableScreenItemAdapter lableScreenItemAdapter;

    /**
     * Type 2 never shows the level grid. Otherwise the tabs come from GameID, and Integer.parseInt
     * throws NumberFormatException if GameID is not numeric.
     */
    public void initLabeScreentBtn() {
        if (tabviewType == 2) {
            labelRcview.setVisibility(GONE);
        } else {
            homeParams.tabScreenList = getGameLevelTypes(Integer.parseInt(homeParams.GameID));
            if (!homeParams.tabScreenList.isEmpty()) {
                // An empty levelType maps to index 0. reverseLeveTypes turns the index back into a
                // label, and indexOf finds that label's position in this game's tabs. It returns
                // -1 when the label is not in the list.
                int index = Objects.equals(homeParams.levelType, "") ? 0 : Integer.parseInt(homeParams.levelType);
                String value = homeParams.reverseLeveTypes.get(index);
                lableState = new State().setPos(homeParams.tabScreenList.indexOf(value));
                lableScreenItemAdapter = new LableScreenItemAdapter();
                // The column count equals the number of tabs, so all tabs sit in one row; four
                // tabs give four columns.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, homeParams.tabScreenList.isEmpty() ? 4 : homeParams.tabScreenList.size());
                labelRcview.setLayoutManager(gridLayoutManager);
                labelRcview.setAdapter(lableScreenItemAdapter);
                lableScreenItemAdapter.setLists(homeParams.tabScreenList, lableState);
                lableScreenItemAdapter.setOnClick((bean, pos) -> {
                    screenTabClick(bean, pos);
                });
            } else {
                labelRcview.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns the level tab labels for a game id. An id with no case returns an empty list, and
     * initLabeScreentBtn then hides the grid. The lists from Arrays.asList are fixed-size.
     */
    public List<String> getGameLevelTypes(int key) {

        List<String> lvTypes = new ArrayList<>();
        switch (key) {
            case 138:
                lvTypes = Arrays.asList("不限", "排位", "定位", "宝典");
                break;
            case 100:
                lvTypes = Arrays.asList("不限", "排位", "定位", "宝典");
                break;
            case 107:
                lvTypes = Arrays.asList("不限", "排位", "巅峰", "战力", "国标");
                break;
            case 110:
                lvTypes = Arrays.asList("不限", "排位");
                break;
            case 124:
                lvTypes = Arrays.asList("不限", "排位");
                break;
            case 133:
                lvTypes = Arrays.asList("不限", "排位");
                break;
            case 194:
                lvTypes = Arrays.asList("不限", "排位");
                break;
            case 121:
                lvTypes = Arrays.asList("不限", "排位");
                break;
            case 126:
                lvTypes = Arrays.asList("不限", "排位", "认知分");
                break;
            case 136:
                lvTypes = Arrays.asList("不限", "排位");
                break;
            case 314:
                lvTypes = Arrays.asList("不限", "排位", "定位", "通行证");
                break;
            case 156:
                lvTypes = Arrays.asList("不限", "排位", "峡谷");
                break;
            case 239:
                lvTypes = Arrays.asList("不限", "排位", "定位", "宝典");
                break;
        }
        return lvTypes;
    }

    /**
     * Converts the tab label to a level code through leveTypes, moves the highlight and asks the
     * host to refresh. lableState and lableScreenItemAdapter must already exist from
     * initLabeScreentBtn.
     */
    public void screenTabClick(String tabName, int postion) {
        homeParams.levelType = "" + homeParams.leveTypes.get(tabName);
        lableState.setPos(postion);
        LogUtil.e("screenTabClick-" + tabName + "\t" + homeParams.levelType + "\t" + lableState.getPos());
        lableScreenItemAdapter.notifyDataSetChanged();
        filterBarListener.triggerType(FilterBarTriggerEntity.creat().setMethodName("RefreshList"));
    }

    public List<GameZoneServerListBean> gameZoneServerList;

    public void setWzMorenArea() {

    }

    /**
     * Builds the game list with letter headers and the side letter bar, then the area lists, then
     * asks for the areas of the pending game. Each call adds another AZTitleDecoration to
     * recy_game_list.
     */
    public void initGameScreenList(GameCheckModel data) {
        this.gameCheckModel = data;

        mAdapter = new NewAZListAdapter(gameCheckModel.getGameItemEntitys(), getContext(), homeParams.GameID,homeParams);

        recy_game_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        AZTitleDecoration itemDecoration = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getContext()));
        recy_game_list.addItemDecoration(itemDecoration);
        recy_game_list.setAdapter(mAdapter);
        mAdapter.setCheckGameID(homeParams.GameID);
        mSideBarView.setOnLetterChangeListener(letterChangeListener);
        mAdapter.setOnClick((data1, pos) -> SearchGameOnlick(data1, pos));

        //设置侧边字母List
        List<String> arrName = new ArrayList<>();
        // Side-bar letters are the first character of each entry's sortLetters. Empty values are
        // skipped and only the first copy of a letter is kept, in list order. For example, entries
        // "A", "Ab", "B" give [A, B].
        for (ItemEntity itemEntity : gameCheckModel.getGameItemEntitys()) {
            if (TextUtils.isEmpty(itemEntity.getSortLetters())) continue;
            String sortLetters = itemEntity.getSortLetters().substring(0, 1);
            if (arrName.contains(sortLetters)) continue;
            arrName.add(sortLetters);
        }
        mSideBarView.setLetters(arrName);

        // initAreaList runs first so the area and server adapters and their State objects exist
        // before the presenter's area request.
        initAreaList();
        filterBarPresenters.getAreaList(FilterBarView.this, gameCheckModel.getGameZoneServerList(), curCheckGameID);
    }


    public void setTextColor(TextView textView, String str) {
        textView.setTextColor(Color.parseColor(str));
    }

    /**
     * rl_Price_Desc is a layout, not a text view, so its two text children are recolored with
     * fixed inactive colors and str is ignored. For other ids, a view that is not found is
     * skipped.
     */
    public void updateTextColor(int res, String str) {
        if (res == R.id.rl_Price_Desc) {
            updateTextColor(R.id.tv_Price_Desc, "#666666");
            updateTextColor(R.id.tv_hint, "#999999");
        } else {
            TextView textView = ((TextView) findViewById(res));
            if (textView != null) {
                setTextColor(textView, str);
            }
        }
    }

    /**
     * The hint text is updated only when advHintBean exists, but visibility is set either way.
     */
    public void showAdvHintView(boolean isShow) {
        if (homeParams.advHintBean != null) {
            labelTxtAdvHint.setText(homeParams.advHintBean.getComment());
        }
        label_rl_adv_hint.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts both list adapters in unit price mode only for the price-desc option. It greys the
     * option stored in SortCheck, highlights the new one and stores it. For example, moving from
     * tv_moren to rl_Price_Desc greys tv_moren, turns tv_Price_Desc blue and lightens tv_hint. An
     * analytics event is logged on every call, including resets.
     */
    public void setSortCheck(int res) {
        if (adapter != null) adapter.setUnitPrice(res == R.id.rl_Price_Desc);
        if (newHomeAdapter != null) newHomeAdapter.setUnitPrice(res == R.id.rl_Price_Desc);
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_10");
        // If the previous option was rl_Price_Desc, this goes through updateTextColor's layout
        // branch, which restores both of its children.
        updateTextColor(homeParams.SortCheck, "#666666");
        switch (res) {
            case R.id.rl_Price_Desc:
                updateTextColor(R.id.tv_Price_Desc, "#006FF6");
                updateTextColor(R.id.tv_hint, "#CCCCCC");
                break;
            case R.id.tv_deposit_rise:
            case R.id.tv_price_drop:
            case R.id.tv_price_rise:
            case R.id.tv_time_drop:
            case R.id.tv_interventional_rise:
            case R.id.tv_moren:
            case R.id.tv_check_drop:
                updateTextColor(res, "#006FF6");
                break;
            default:
                break;
        }
        homeParams.SortCheck = res;
    }

    /**
     * Shows or hides the recommend entry on both bars together.
     */
    public void showRecommendView(boolean isSup_pei) {
        rl_pub_recommend1.setVisibility(isSup_pei ? VISIBLE : GONE);
        if (otherFilterBar != null) {
            otherFilterBar.rl_pub_recommend1.setVisibility(isSup_pei ? VISIBLE : GONE);
        }
    }

    /**
     * Returns true when a dropdown was open and is now closed, and false when nothing was open.
     */
    public boolean hideMarquee() {
        if (tabviewType == 1) {
            if (showScreenView) {
                showScreenView = false;
                if (showViewType == 1)
                    iv_2.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));

                if (showViewType == 2)
                    iv_3.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
                // The paired bar is closed only while its own flag is set. By the time it calls
                // back here, this bar's flag is already false, so the calls end after one step.
                if (otherFilterBar != null && otherFilterBar.showScreenView)
                    otherFilterBar.hideMarquee();
                return true;
            } else return false;
        } else {
            if (showScreenView) {
                showScreenView = false;
                if (ll_area.isShown()) {
                    // Collapses the area panel from its full height of 864 design units to zero.
                    animateHeight(ll_area, ll_area_dialog, AutoSizeUtils.mm2px(mContext, 864), 0, false);
                }
                if (ll_sort.isShown()) {
                    // The sort panel's height is 560 design units in pixels plus
                    // addPriceDescHeight, so the price row is included when it is visible.
                    int height = AutoSizeUtils.mm2px(mContext, 560) + addPriceDescHeight;
                    animateHeight(ll_sort, ll_dialog, height, 0, false);
                }

                if (otherFilterBar != null && otherFilterBar.showScreenView)
                    otherFilterBar.hideMarquee();
                if (tabviewType == 4 || tabviewType == 3) {
                    if (showViewType == 1)
                        iv_2.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));

                    if (showViewType == 2)
                        iv_3.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
                }
                return true;
            } else return false;
        }
    }

    /**
     * Acts as a toggle: if a dropdown is already open, it closes it instead. Ids other than ll2
     * and ll3 set the open flag without showing any panel.
     */
    public void showMarquee(int id) {
        if (tabviewType == 1) {
            if (showScreenView) {
                hideMarquee();
            } else {
                // The flag is set before the paired bar is opened. When the pair calls showMarquee
                // back on this bar, it then sees the flag and does not open again.
                showScreenView = true;
                switch (id) {
                    case R.id.ll2:
                        showViewType = 1;
                        iv_2.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                        break;
                    case R.id.ll3:
                        showViewType = 2;
                        iv_3.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                        break;
                }

                // The paired bar's label row is made visible first, so its mirrored dropdown state
                // can be seen.
                if (otherFilterBar != null) {
                    if (!otherFilterBar.rl_label.isShown())
                        otherFilterBar.rl_label.setVisibility(VISIBLE);
                    if (!otherFilterBar.showScreenView)
                        otherFilterBar.showMarquee(id);
                }
            }
        } else {
            if (showScreenView) {
                hideMarquee();
            } else {
                showScreenView = true;
                switch (id) {
                    case R.id.ll2:
                        showViewType = 1;
                        // Expands the area panel from zero to 864 design units.
                        animateHeight(ll_area, ll_area_dialog, 0, AutoSizeUtils.mm2px(mContext, 864), true);
                        break;
                    case R.id.ll3:
                        showViewType = 2;
                        int height = AutoSizeUtils.mm2px(mContext, 560) + addPriceDescHeight;
                        animateHeight(ll_sort, ll_dialog, 0, height, true);
                        break;
                }
                if (tabviewType == 4 || tabviewType == 3) {
                    switch (id) {
                        case R.id.ll2:
                            showViewType = 1;
                            iv_2.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                            break;
                        case R.id.ll3:
                            showViewType = 2;
                            iv_3.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Animates the height of view from start to end through DropAnim. On show, the panel, its
     * group and the mask are made visible before the animation starts, and the mask fades in. On
     * hide, the mask is hidden at once, while the panel and group stay visible until the animator
     * ends, so the collapse can be seen.
     */
    public void animateHeight(View group, View view, int start, int end, boolean isShow) {

        ValueAnimator showAniaation = DropAnim.getInstance().createDropAnimator(view, start, end);
        if (isShow) {
            view.setVisibility(VISIBLE);
            mask.setVisibility(VISIBLE);
            group.setVisibility(VISIBLE);
            mask.startAnimation(AnimationUtil.appearAniation());
        } else {
            mask.startAnimation(AnimationUtil.disappearAniation());
            mask.setVisibility(GONE);
            showAniaation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(GONE);
                    group.setVisibility(GONE);
                    // After a collapse, the label row is also hidden for tab types 1 and 2.
                    if (rl_label.isShown()&&(tabviewType == 1||tabviewType == 2)){
                        rl_label.setVisibility(GONE);
                    }

                }
            });

        }
        showAniaation.start();
    }

    /**
     * The cast requires homeParams.gameZoneServerList to be a Serializable list, such as an
     * ArrayList, for it to go into the Intent.
     */
    public void toOrderRecommendAc() {
        Intent intent = new Intent(activity, OrderRecommendAc.class)
                .putExtra("gameZoneServerList", (Serializable) homeParams.gameZoneServerList)
                .putExtra("GameID", homeParams.GameID)
                .putExtra("GameName", homeParams.GameName);
        activity.startActivity(intent);
    }

    public void toDoubleRowListAc() {
        Intent intent = null;
        // A user id of 0 sends the user to the login screen. Otherwise the current game is passed
        // only if it is one of the four listed ids, and any other game is sent as 107. For
        // example, a GameID of "138" becomes 107.
        if (Util.getUserId() == 0) {
            intent = new Intent(activity, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal);
        } else {
            int gameId = Arrays.asList("100", "107", "124", "156").contains(homeParams.GameID) ?
                    Integer.parseInt(homeParams.GameID) : 107;
            intent = new Intent(activity, NewDoubleRowActivity.class)
                    .putExtra("gameid", gameId);
        }
        activity.startActivity(intent);
    }

    /**
     * Changes only the pending game and reloads its areas; homeParams keeps the old game until
     * confirmScreen runs.
     */
    private void SearchGameOnlick(ItemEntity itemEntity, int pos) {
        curCheckGameID = itemEntity.getmGameID();
        curCheckGameName = itemEntity.getValue();
        mAdapter.notifyDataSetChanged();
        filterBarPresenters.getAreaList(FilterBarView.this, gameCheckModel.getGameZoneServerList(), curCheckGameID);
    }

    /**
     * Scrolls the game list so the first entry under the touched letter sits at the top, with
     * offset 0. A letter with no entries, where the position is -1, does nothing.
     */
    AZWaveSideBarLeftView.OnLetterChangeListener letterChangeListener = new AZWaveSideBarLeftView.OnLetterChangeListener() {
        @Override
        public void onLetterChange(String letter) {
            int position = mAdapter.getSortLettersFirstPosition(letter);
            if (position != -1) {
                if (recy_game_list.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recy_game_list.getLayoutManager())
                            .scrollToPositionWithOffset(position, 0);
                } else {
                    recy_game_list.getLayoutManager().scrollToPosition(position);
                }
            }


        }
    };

    /**
     * 确认筛选选项
     **/
    public void confirmScreen() {
        // Commits the pending selection. Area joins the three names, so game "X" and zone "Y" with
        // the server cleared give "XY".
        homeParams.GameID = curCheckGameID;
        homeParams.GameName = curCheckGameName;
        homeParams.ZoneID = curCheckZoneID;
        homeParams.ServerID = curCheckServeID;
        homeParams.Area = curCheckGameName + curCheckZoneName + curCheckServeName;
        setTabText(2);
        // The level filter is cleared because it belonged to the previous game or area.
        resetLableRecy();
        // Tab types 3 and 4 only refresh the list, while the other types tell the host the game
        // changed.
        filterBarListener.triggerType(FilterBarTriggerEntity.creat().setMethodName(tabviewType == 4 || tabviewType == 3 ? "RefreshList" : "changeGame"));
        hideMarquee();
    }

    /**
     * Position -1 leaves no tab highlighted. Nothing happens before initLabeScreentBtn has built
     * the grid, and nothing happens for type 2, which has no grid.
     */
    public void resetLableRecy() {
        if (tabviewType != 2) {
            if (lableState != null && lableScreenItemAdapter != null) {
                lableState.setPos(-1);
                homeParams.levelType = "";
                lableScreenItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * clear disposes the pending requests but leaves the container usable, unlike dispose.
     */
    public void desdroy() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.clear();
    }

    /**
     * One listener handles every clickable view registered in initView. Each id without its own
     * case goes to handleSortOptionClick.
     */
    public View.OnClickListener headerLabClickListener = v -> {
        switch (v.getId()) {

            case R.id.click_close_adv://关闭广告
                hideMarquee();
                handleAdvHintViewClose();
                break;
            case R.id.txt_adv_hint://广告
                hideMarquee();
                handleAdvHintClick();
                break;
            case R.id.ll2:
                handleAllButtonClick();
                break;
            case R.id.ll4:
                handleFilterButtonClick();
                break;
            case R.id.ll5:
                hideMarquee();
                toDoubleRowListAc();
                break;
            case R.id.rl_pub_recommend:
                hideMarquee();
                toOrderRecommendAc();
                break;
            case R.id.ll_game:
                handleGameClick();
                break;
            case R.id.ll_sort:
            case R.id.ll_area:
            case R.id.ll_close_game_area:
                hideMarquee();
                break;
            case R.id.ll3:
                handleSortButtonClick();
                break;
            default:
                // Given the ids registered in initView, only the sort option views reach this
                // branch.
                handleSortOptionClick(v.getId());
                break;

        }

    };

    private void handleGameClick() {
        hideMarquee();
        filterBarListener.triggerType(FilterBarTriggerEntity.creat().setMethodName("gameClick"));
    }

    private void handleAllButtonClick() {
        showMarquee(R.id.ll2);
        MobclickAgent.onEvent(MyApplication.getInstance(), "btn_area");
    }

    private void handleSortButtonClick() {
        showMarquee(R.id.ll3);
        MobclickAgent.onEvent(MyApplication.getInstance(), "btn_srot");
    }

    private void handleFilterButtonClick() {
        // The filter button opens no dropdown here; it passes the current GameID to the host as
        // "GetHeroDatas".
        filterBarListener.triggerType(FilterBarTriggerEntity.creat().setMethodName("GetHeroDatas").setParma1(homeParams.GameID));
        MobclickAgent.onEvent(MyApplication.getInstance(), "btn_screen");
    }

    private void handleAdvHintViewClose() {
        showAdvHintView(false);
        if (otherFilterBar != null) otherFilterBar.showAdvHintView(false);
    }

    private void handleAdvHintClick() {

        if (homeParams.advHintBean != null) {
            // Text type 1 opens a web page titled with the hint text and given textVal. Types 2
            // and 3 go to the group-joining helper. Any other type, or a missing bean, does
            // nothing.
            if (homeParams.advHintBean.getTextType() == 1) {
                mContext.startActivity(new Intent(activity, BaseWebActivity.class).putExtra("bean", new WebBean(homeParams.advHintBean.getComment(), homeParams.advHintBean.getTextVal())));
            } else if (homeParams.advHintBean.getTextType() == 2 || homeParams.advHintBean.getTextType() == 3) {
                Util.getInstance().joinQQGroup(MyApplication.getContext(), homeParams.advHintBean);
            }
        }

    }

    /**
     * Sort values take the form "Sort&Sort_Str". The default sort's value ends in '&' (an empty
     * Sort_Str); the split keeps that empty tail, so choosing it clears Sort_Str.
     */
    private void handleSortOptionClick(int viewId) {
        String[] sortParam = filterBarPresenters.getSortValues(viewId).split("&", -1);
        // A value with no '&' changes only Sort and leaves Sort_Str as it was.
        if (sortParam.length > 1) {
            homeParams.Sort = sortParam[0];
            homeParams.Sort_Str = sortParam[1];
        } else {
            homeParams.Sort = sortParam[0];
        }

        setSortCheck(viewId);
        // The paired bar gets the same highlight and list mode.
        if (otherFilterBar != null) { otherFilterBar.setSortCheck(viewId); }
        filterBarListener.triggerType(FilterBarTriggerEntity.creat().setMethodName("RefreshList"));
        // The price-desc option also reports a user action to the host, after the refresh request.
        if (viewId == R.id.rl_Price_Desc) {
            filterBarListener.triggerType(FilterBarTriggerEntity.creat().setMethodName("UserAction").setParma1(UAParms.Menu_Take_Order).setParma2(UAParms.Action_Take_Order7));
        }
        hideMarquee();
    }

    /**
     * Must be set before any click or confirm that triggers the host, since those calls do not
     * check for null.
     */
    public FilterBarView setFilterBarListener(FilterBarListener myFilterBarListener) {
        this.filterBarListener = myFilterBarListener;
        return this;
    }

    /**
     * Sets the shared filter state that TransferParams and all later calls read.
     */
    public FilterBarView TransferPresenters(HomeParams homePams_) {
        this.homeParams = homePams_;
        return this;
    }

    /**
     * The rows read the counts on each bind, so counts that come before initGameScreenList creates mAdapter show with it.
     */
    public FilterBarView refreshLevelOrderCounts() {
        if (mAdapter != null) mAdapter.refreshLevelOrderCounts();
        return this;
    }

    /**
     * All three overloads store the activity used to start screens and the paired bar; they differ
     * only in which list adapter they keep.
     */
    public FilterBarView TransferControl(Activity activity_, FilterBarView other_, HomeSearchListAdapter adapter_) {
        this.activity = activity_;
        this.homeSearchListAdapter = adapter_;
        this.otherFilterBar = other_;
        return this;
    }

    public FilterBarView TransferControl(Activity activity_, FilterBarView other_, NewHomeListAdapter adapter) {
        this.activity = activity_;
        this.newHomeAdapter = adapter;
        this.otherFilterBar = other_;
        return this;
    }

    public FilterBarView TransferControl(Activity activity_, FilterBarView other_, NewZeroOrderListAdapter adapter) {
        this.activity = activity_;
        this.newZeroOrderListAdapter = adapter;
        this.otherFilterBar = other_;
        return this;
    }

    /**
     * Background color of the label row, applied in initOtherTabView.
     */
    private int bgTab = -1;

    /**
     * Sets the mode and background, then reruns the whole setup. Calling it again repeats the game
     * list request for types other than 1.
     */
    public FilterBarView TransferParams(int tabType, int bgTab_) {
        this.tabviewType = tabType;
        this.bgTab = bgTab_;
        initOtherTabView();
        return this;
    }

    /**
     * Type 4 gets a fixed background color; other types keep the current bgTab, which starts at
     * -1.
     */
    public FilterBarView TransferParams(int tabType) {
        this.tabviewType = tabType;
        if (tabType == 4) this.bgTab = 0xfff3f4f7;
        initOtherTabView();
        return this;
    }

    public FilterBarView showGameView() {
        setGameView();
        return this;
    }

    public Context mContext;

    /**
     * Every constructor runs this. It creates the presenter and disposable container, inflates the
     * layout into this view, finds the widgets and registers the shared click listener.
     */
    public void initView(Context context) {
        mContext = context;
        filterBarPresenters = new FilterBarPresenters();
        compositeDisposable = new CompositeDisposable();
        inflate(mContext, R.layout.view_filter_bar, this);
        ll_img = findViewById(R.id.ll5);
        rl_label = findViewById(R.id.rl_label);
        labelText2 = findViewById(R.id.tv2);
        labelText3 = findViewById(R.id.tv3);
        labelText4 = findViewById(R.id.tv4);
        labelGifDbrow = findViewById(R.id.gif_dbrow);
        labelRcview = findViewById(R.id.screen_recycleview);
        label_rl_adv_hint = findViewById(R.id.rl_adv_hint);
        labelTxtAdvHint = findViewById(R.id.txt_adv_hint);
        frameLayout = findViewById(R.id.frameLayout);


        ll_sort = findViewById(R.id.ll_sort);
        tv_deposit_rise = findViewById(R.id.tv_deposit_rise);
        tv_price_drop = findViewById(R.id.tv_price_drop);
        tv_price_rise = findViewById(R.id.tv_price_rise);
        tv_time_drop = findViewById(R.id.tv_time_drop);
        tv_interventional_rise = findViewById(R.id.tv_interventional_rise);
        tv_hint = findViewById(R.id.tv_hint);
        tv_Price_Desc = findViewById(R.id.tv_Price_Desc);
        rl_Price_Desc = findViewById(R.id.rl_Price_Desc);
        tv_moren = findViewById(R.id.tv_moren);
        tv_check_drop = findViewById(R.id.tv_check_drop);
        rl_pub_recommend1 = findViewById(R.id.rl_pub_recommend);

        iv5 = findViewById(R.id.iv5);
        iv_2 = findViewById(R.id.iv_2);
        iv_3 = findViewById(R.id.iv3);
        iv_4 = findViewById(R.id.iv_4);
        tv_game = findViewById(R.id.tv_game);
        ll_game = findViewById(R.id.ll_game);


        recy_game_list = findViewById(R.id.recy_game_list);
        mSideBarView = findViewById(R.id.bar_list);


        ll_area = findViewById(R.id.ll_area);
        ll_area_dialog = findViewById(R.id.ll_area_dialog);
        recy_area = findViewById(R.id.recy_area);
        recy_serve = findViewById(R.id.recy_serve);
        mask = findViewById(R.id.dialog_mask);


        ll_sort = findViewById(R.id.ll_sort);
        ll_dialog = findViewById(R.id.ll_dialog);
        tv_deposit_rise = findViewById(R.id.tv_deposit_rise);
        tv_price_drop = findViewById(R.id.tv_price_drop);
        tv_price_rise = findViewById(R.id.tv_price_rise);
        tv_time_drop = findViewById(R.id.tv_time_drop);
        tv_interventional_rise = findViewById(R.id.tv_interventional_rise);
        tv_hint = findViewById(R.id.tv_hint);
        tv_Price_Desc = findViewById(R.id.tv_Price_Desc);
        tv_check_drop = findViewById(R.id.tv_check_drop);
        // Clicks on the dropdown containers themselves close the open dropdown through
        // headerLabClickListener.
        findViewById(R.id.ll_game).setOnClickListener(headerLabClickListener);
        findViewById(R.id.ll_area).setOnClickListener(headerLabClickListener);
        findViewById(R.id.ll_sort).setOnClickListener(headerLabClickListener);
        findViewById(R.id.ll_close_game_area).setOnClickListener(headerLabClickListener);


        findViewById(R.id.ll2).setOnClickListener(headerLabClickListener);
        findViewById(R.id.ll3).setOnClickListener(headerLabClickListener);
        findViewById(R.id.ll4).setOnClickListener(headerLabClickListener);
        findViewById(R.id.ll5).setOnClickListener(headerLabClickListener);


        findViewById(R.id.click_close_adv).setOnClickListener(headerLabClickListener);
        findViewById(R.id.txt_adv_hint).setOnClickListener(headerLabClickListener);
        findViewById(R.id.click_close_adv).setOnClickListener(headerLabClickListener);
        findViewById(R.id.rl_pub_recommend).setOnClickListener(headerLabClickListener);


        // These are the sort options; each one reaches handleSortOptionClick by id.
        findViewById(R.id.tv_moren).setOnClickListener(headerLabClickListener);
        findViewById(R.id.tv_price_rise).setOnClickListener(headerLabClickListener);
        findViewById(R.id.tv_deposit_rise).setOnClickListener(headerLabClickListener);
        findViewById(R.id.tv_price_drop).setOnClickListener(headerLabClickListener);
        findViewById(R.id.tv_time_drop).setOnClickListener(headerLabClickListener);
        findViewById(R.id.tv_interventional_rise).setOnClickListener(headerLabClickListener);
        findViewById(R.id.tv_check_drop).setOnClickListener(headerLabClickListener);
        findViewById(R.id.rl_Price_Desc).setOnClickListener(headerLabClickListener);
    }

    public void setDristViewinitialStart(int tabType) {

    }

    /**
     * This class sends FilterBarTriggerEntity values naming "RefreshList", "changeGame",
     * "gameClick", "GetHeroDatas" or "UserAction". The host reads the name and parameters to
     * decide what to do.
     */
    public interface FilterBarListener<T> {
        void triggerType(T type);
    }

}
