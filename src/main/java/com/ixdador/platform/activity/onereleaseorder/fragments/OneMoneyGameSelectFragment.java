/*
 * Drives the game-selection step of order creation: the user picks a game, a server area and an
 * order type, then fills in task, role and sometimes a second type row, and finally asks for a
 * recommended price and opens the order screen. Each pick first fills the c-prefixed candidate
 * fields (getWheelDatas via selectgame); only setOptionsValues with key "checkGame", or
 * setgamename, copies them into the active fields that the rest of the class reads. The
 * presenter's pickers report back through public setters such as selectzl, setjsText and
 * setleftviewData, and each setter chains into the next picker. The next button runs filterRqust
 * to build fixedTitle, editTitle, rankingType and requstMoney, and getPrice sends the request.
 * clickNextText then assembles the intent extras, and onDestroyView hands a SelectCacheModel
 * snapshot to the presenter.
 */
package com.ixdador.platform.activity.onereleaseorder.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.onereleaseorder.presenters.OneCheckGamePresenters;
import com.ixdador.platform.activity.release.ReleaseOrderActivity;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.trusteeship.adapter.TruGamesAreaAdapter;
import com.ixdador.platform.activity.trusteeship.dialog.TruGameSelectDialog;
import com.ixdador.platform.activity.trusteeship.entity.SelectCacheModel;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_one_check_game)
public class OneMoneyGameSelectFragment extends BaseFragment {
    /**
     * Appended to the task text in the "239" branch of filterRqust when the role text is empty.
     */
    public static final String DASTR = "";

    /**
     * Active area, set by setgamename or committed from careaEntity in setOptionsValues; getPrice
     * and clickNextText dereference it, so one of those two must have run before the next button
     * is used.
     */
    public AreaEntity areaEntity;

    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;

    /**
     * Shown, with linear_layout1 hidden, as soon as a game is committed by setgamename or
     * setOptionsValues.
     */
    @ViewInject(R.id.cardview)
    FrameLayout cardview;

    @ViewInject(R.id.linear_layout1)
    LinearLayout linear_layout1;

    @ViewInject(R.id.js_text)
    TextView js_text;

    @ViewInject(R.id.game_title)
    TextView game_title;

    @ViewInject(R.id.game2_title)
    TextView game2_title;

    @ViewInject(R.id.rw_title)
    TextView rw_title;

    /**
     * Holds the task text; setrwTextSize mirrors it into rw_text_cm2 and shows whichever of the
     * two suits its length.
     */
    @ViewInject(R.id.rw_text_cm)
    TextView rw_text_cm;

    @ViewInject(R.id.rw_text_cm2)
    TextView rw_text_cm2;

    @ViewInject(R.id.js_text_cm)
    TextView js_text_cm;

    @ViewInject(R.id.js_line_layout)
    LinearLayout js_line_layout;

    @ViewInject(R.id.layout_1)
    LinearLayout layout_1;

    @ViewInject(R.id.layout_4)
    LinearLayout layout_4;

    @ViewInject(R.id.game_layout)
    LinearLayout game_layout;

    /**
     * Second selector row; after modifyView its visibility decides whether setOptionsValues opens
     * the left selector or the task picker next.
     */
    @ViewInject(R.id.two_type)
    LinearLayout two_type;

    @ViewInject(R.id.two_type_title)
    TextView two_type_title;

    @ViewInject(R.id.two_type_name)
    TextView two_type_name;

    @ViewInject(R.id.two_line)
    LinearLayout two_line;

    @ViewInject(R.id.view1)
    View view1;

    /**
     * Separate presenter instance used only for the price request in getPrice; acNewPresenters
     * handles every picker, popup and the cache.
     */
    private OneCheckGamePresenters oneCheckGamePresenters;

    private List<GameTierBean> gameTierBeanList;

    /**
     * Copy of the list given to initComplete; it feeds the grid adapter, the game dialog and the
     * zone lookup in getWheelDatas, and it stays null until initComplete runs.
     */
    private ArrayList<GameZoneServerListBean> gameZoneServerList;

    private String gameId = "";

    private String gameName = "";

    /**
     * Active order type label; modifyView, taskLayoutClick, filterRqust and getLevlType all branch
     * on it, and initrqust resets it to empty.
     */
    private String gameTypeName = "";

    private TruGamesAreaAdapter adapter;

    private OneCheckGamePresenters acNewPresenters;

    /**
     * Tier data that getWheelDatas searches and edits in place, so a tier renamed there stays
     * renamed for every later lookup.
     */
    private List<GameTierBean> currentBeanList;

    /**
     * Active tier list handed to the presenter's popups; getCurrentDuanTierListList may replace it
     * with a rebuilt list for game "100".
     */
    private List<GameTierBean.TierListBean> currentDuanTierList;

    /**
     * Candidate tier list from getWheelDatas, copied into currentDuanTierList only when a
     * selection is committed.
     */
    private List<GameTierBean.TierListBean> currentDuanTierList_c;

    private List<GameZoneServerListBean.ZoneListBean> areaZoneList;

    /**
     * Candidate zone list from getWheelDatas; showareaRelease does nothing while it is null.
     */
    private List<GameZoneServerListBean.ZoneListBean> cAreaZoneList;

    /**
     * Candidate game id and name, set on a grid or dialog tap before any area or type is chosen.
     */
    private String cgameId = "";

    private String cgameName = "";

    private List<GameTierBean.TierListBean> TargetDuanTierList;

    /**
     * Created on the first msorder call with the list that exists at that moment, then reused.
     */
    private TruGameSelectDialog truGameSelectDialog;

    /**
     * Order type labels for the candidate game; the picker's selected index selTop is looked up in
     * this list by setOptionsValues.
     */
    private List<String> warpStrList = new ArrayList<>();

    /**
     * Title pieces joined by clickNextText as zoneServerID&[rankingType
     * ]fixedTitle&editTitle&gameTypeName; rankingType takes part only for games "100", "124" and
     * "133".
     */
    private String rankingType = "";

    private String fixedTitle = "";

    private String editTitle = "";

    private int daiType = 0;

    /**
     * Area popup, created once and refilled on every showareaRelease call.
     */
    private ReleaseScreenPopup areaReleaseScreenPopup;


    /**
     * Candidate area from the popup, with server name and value split out of the picked string; it
     * becomes areaEntity on commit.
     */
    private AreaEntity careaEntity;

    /**
     * Hint and toast texts shared by modifyView and filterRqust.
     */
    private static final String JS_INPUT_STR2 = "请输入角色信息";

    private static final String INPUT_STR = "请输入订单任务";

    private static final String JS_CHOICE_STR = "请选择角色信息";

    private static final String TYPE_CHOICE_STR1 = "请选择类型";

    private static final String TYPE_CHOICE_STR2 = "请选择英雄";

    private static final String CHOICE_STR = "请选择订单任务";

    /**
     * Detail text and range text from selectzl or the cache; filterRqust combines them into the
     * titles and the price text.
     */
    private String cpmess = "";

    private String zlData = "";


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    OptionsPickerView topPlayerPickerView;

    OptionsPickerView winsScreeningsPickerView;

    OptionsPickerView failScreeningsPickerView;

    OptionsPickerView lastSeasonPickerView;

    OptionsPickerView zlPlayerPickerView;

    OptionsPickerView paiPickerView;

    OptionsPickerView orderTypePickerView;

    OptionsPickerView needsPickerView;

    /**
     * Creates two presenter instances and reads the stored tier JSON (key T_GameTierlist, default
     * empty) once, parsing it twice into the two tier list fields. On a parse failure the
     * exception is only printed and both lists keep their previous value.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        acNewPresenters = new OneCheckGamePresenters(this);
        oneCheckGamePresenters = new OneCheckGamePresenters(this);
        String gamelist = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");

        try {
            gameTierBeanList = GsonTools.fromJsonArray(gamelist, GameTierBean.class);
            currentBeanList = GsonTools.fromJsonArray(gamelist, GameTierBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Receives the game list, builds a four-column grid with an adapter that separates a "more"
     * cell (opens the game dialog) from a game cell (selects it), and only then asks the presenter
     * to initCache, once the list and grid exist.
     */
    public void initComplete(List<GameZoneServerListBean> gamedata) {
        gameZoneServerList = new ArrayList<>(gamedata);
        adapter = new TruGamesAreaAdapter(gameZoneServerList, true, new TruGamesAreaAdapter.MyClickListener<GameZoneServerListBean>() {
            @Override
            public void onClick(GameZoneServerListBean data, int pos, boolean ismore) {
                if (ismore) {
                    msorder();
                } else {
                    // A tapped game only becomes the candidate here; the active gameId stays
                    // unchanged until an order type is committed.
                    cgameId = "" + data.getGameID();
                    cgameName = data.getGameName();
                    selectgame();
                }
            }
        });

        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        game_recyclerview.setLayoutManager(manager);
        game_recyclerview.setHasFixedSize(true);
        game_recyclerview.setAdapter(adapter);

        acNewPresenters.initCache();
    }


    /**
     * Resolves the candidate game's tier list and zone list by matching cgameId against the string
     * form of each bean's numeric id, stopping at the first match. If no bean matches, the
     * candidate lists keep the values from an earlier call.
     */
    private void getWheelDatas() {
        for (GameTierBean tierBean : currentBeanList) {
            if (cgameId.equals(String.valueOf(tierBean.getGameID())))
            {
                // The list is taken by reference, so the rename below edits the shared bean in
                // currentBeanList.
                currentDuanTierList_c = tierBean.getTierList();
                if (cgameId.equals("107")) {//王者游戏需要下发改为王者
                    for (GameTierBean.TierListBean duanbean : currentDuanTierList_c) {
                        if (duanbean.getTierName().equals("最强王者"))
                            duanbean.setTierName("王者");
                    }
                }
                break;
            }
        }

        //找到当前区服数据
        for (GameZoneServerListBean gameTierBean : gameZoneServerList) {
            if (cgameId.equals(String.valueOf(gameTierBean.getGameID())))
            {
                // The zone list is also shared with gameZoneServerList, so the reordering below
                // persists for later selections and for the dialog.
                cAreaZoneList = gameTierBean.getZoneList();
                //遍历列表 将默认服放到第一
                for (GameZoneServerListBean.ZoneListBean zone : cAreaZoneList) {

                    // Moves every server with that name to index 0 with remove plus add; for [A,
                    // 默认服, B] the match at i=1 gives [默认服, A, B], and the loop goes on with B at
                    // i=2.
                    for (int i = 0; i < zone.getServerList().size(); i++) {
                        if ("默认服".equals(zone.getServerList().get(i).getServerName())) {
                            zone.getServerList().add(0, zone.getServerList().remove(i));
                        }
                    }
                }
                break;
            }
        }


    }

    /**
     * Opens the area popup for the candidate game and returns silently when getWheelDatas found no
     * zone list. A valid pick stores careaEntity and opens the order type picker.
     */
    public void showareaRelease() {
        if (cAreaZoneList == null)
            return;

        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_59");
        if (areaReleaseScreenPopup == null) {
            areaReleaseScreenPopup = ReleaseScreenPopup.creat();
        }
        // Passes zero positions and an empty string each time, so the popup starts fresh rather
        // than at the previous pick.
        areaReleaseScreenPopup.setAreaScreenData(cgameId,cAreaZoneList, 0, 0, 0, "");
        areaReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity data, String str, int pos1, int pos2, int pos3) {
                // The picked string is split on "/": "S/V" gives server name "S" and value "V"; a
                // string with no slash shows a toast and leaves careaEntity unchanged.
                String[] strarr = str.split("/");
                if (strarr.length > 1) {
                    data.setValue(strarr[1]);
                    data.setServerName(strarr[0]);
                } else {
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                careaEntity = data;

                warpStrList = acNewPresenters.getLlwraplayout(cgameId);
                // The key "checkGame" is the one setOptionsValues acts on, which is where the
                // candidate fields are committed.
                acNewPresenters.initOptionPicker(orderTypePickerView, warpStrList, null, null, 0, -1, "checkGame", "选择代练类型", cgameId);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_75");
            }
        });
        areaReleaseScreenPopup.show(getChildFragmentManager(), "");
    }

    /**
     * Shows the game dialog, creating it on first use; a later call reuses the dialog built with
     * the list that existed at that first call.
     */
    public void msorder() {
        if (truGameSelectDialog == null) {
            truGameSelectDialog = TruGameSelectDialog.create(gameZoneServerList, true).setmChooseListener(mygamedialogclick);
        }

        truGameSelectDialog.myshow(getChildFragmentManager());
    }


    /**
     * Does what a grid tap does: stores the candidate game and starts the zone and area selection.
     */
    TruGameSelectDialog.ChooseClickListener mygamedialogclick = new TruGameSelectDialog.ChooseClickListener() {
        @Override
        public void click(int position, GameZoneServerListBean zoneServerListBean) {
            cgameId = "" + zoneServerListBean.getGameID();
            cgameName = zoneServerListBean.getGameName();
            selectgame();
        }
    };

    /**
     * getWheelDatas must run first, because showareaRelease returns early while cAreaZoneList is
     * null.
     */
    private void selectgame() {
        getWheelDatas();
        showareaRelease();
    }

    /**
     * Commits a game directly without the area popup: id, name and type are set from the
     * arguments, and areaEntity is taken as given, so careaEntity and warpStrList stay as they
     * were. It does not call initrqust, so the title pieces from an earlier selection remain.
     */
    public void setgamename(String id, String name, String game, String bm, AreaEntity areaEntity) {
        gameId = id;
        cgameId = id;
        gameName = name;
        gameTypeName = game;

        this.areaEntity = areaEntity;

        game_title.setText("" + bm);

        getWheelDatas();

        // getWheelDatas has just refreshed the candidate lists for id, so these copies match the
        // game passed in.
        currentDuanTierList = currentDuanTierList_c;
        areaZoneList = cAreaZoneList;

        linear_layout1.setVisibility(View.GONE);
        cardview.setVisibility(View.VISIBLE);

        getCurrentDuanTierListList(currentBeanList);

        modifyView();

        EventBus.getDefault().post("完成游戏选择");

        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_68");
    }


    /**
     * Acts only for the "checkGame" key. It commits the candidate game, area and lists, takes the
     * order type label at index selTop of warpStrList, refreshes the layout, then opens the next
     * picker at once.
     */
    public void setOptionsValues(int selTop, int modifyOrder, String key) {
        if (key.equals("checkGame")) {
            // Must come before the assignments below, since it clears gameTypeName and the title
            // pieces and resets the presenter's selection data.
            initrqust();


            areaEntity = careaEntity;
            gameId = cgameId;
            gameName = cgameName;
            areaZoneList = cAreaZoneList;
            daiType = selTop;

            // An index outside warpStrList throws here, after the fields above have already been
            // changed.
            gameTypeName = warpStrList.get(selTop);

            currentDuanTierList = currentDuanTierList_c;

            getCurrentDuanTierListList(currentBeanList);

            linear_layout1.setVisibility(View.GONE);
            cardview.setVisibility(View.VISIBLE);

            // With game "G", server "S", value "V" and type "T" this shows "G  S · V T".
            game_title.setText(gameName + "  " + areaEntity.getServerName() + " · " + areaEntity.getValue() + " " + gameTypeName);

            modifyView();

            // Uses the two_type visibility that modifyView has just set, so games with a second
            // type row ask for that first.
            if (two_type.getVisibility() == View.VISIBLE) {
                leftlineaClick();
            } else {
                taskLayoutClick();
            }

            EventBus.getDefault().post("完成游戏选择");

            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_68");
        }
    }

    /**
     * Resets the form to a default layout (role row shown, layout_4 instead of layout_1, all texts
     * cleared), then applies per-game overrides of visibility and hints. An id not listed keeps
     * the defaults and the previous hints. The "110" non-ranked branch does not set two_type, so
     * that row keeps its earlier visibility.
     */
    private void modifyView() {
        js_text.setVisibility(View.VISIBLE);
        js_line_layout.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.GONE);
        layout_4.setVisibility(View.VISIBLE);
        js_text_cm.setText("");
        rw_text_cm.setText("");
        // Called after clearing so rw_text_cm2 is emptied too and the short-text view is the one
        // shown.
        setrwTextSize();
        two_type_name.setText("");


        if ("110".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                rw_text_cm.setHint(CHOICE_STR);
                rw_text_cm2.setHint(CHOICE_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            } else {
                layout_1.setVisibility(View.VISIBLE);
                layout_4.setVisibility(View.GONE);
            }

        } else if ("156".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
        } else if ("239".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);

            // This mode undoes the hidden role row set just above and turns the task hints into
            // input prompts.
            if ("宝典".equals(gameTypeName)) {
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
            }

        } else if ("107".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            // Only modes other than the three ranked names and the peak mode show the hero row,
            // titled "英雄名称".
            if ("排位赛".equals(gameTypeName) || "5V5排位赛".equals(gameTypeName) || "10V10排位赛".equals(gameTypeName)) {
                rw_text_cm.setHint(CHOICE_STR);
                rw_text_cm2.setHint(CHOICE_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            } else if ("巅峰赛".equals(gameTypeName)) {
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            } else {
                two_type_title.setText("英雄名称");
                two_type.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                two_type_name.setHint(TYPE_CHOICE_STR2);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            }
        } else if ("100".equals(gameId)) {
            two_type.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            two_type_title.setText("排位类型");
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);

            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);

            // Both modes hide the type row that this game shows by default and bring the role row
            // back.
            if ("代币".equals(gameTypeName)) {
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
            } else if ("宝典".equals(gameTypeName)) {
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
            }

        } else if ("124".equals(gameId)) {
            two_type.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            two_type_title.setText("排位类型");
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
        } else if ("121".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
        } else if ("138".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
            if ("宝典".equals(gameTypeName)) {
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
            }
        } else if ("136".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
        } else if ("133".equals(gameId)) {
            two_type.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            two_type_title.setText("排位类型");
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
        } else if ("101".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
        }

    }

    @Event(value = {
            R.id.next_text,
            R.id.rw_text_cm,
            R.id.rw_text_cm2,
            R.id.js_text_cm,
            R.id.js_text,
            R.id.game_title,
            R.id.two_combat,
            R.id.game2_title,
            R.id.two_type,
            R.id.two_type_name,
            R.id.rl_task1,
            R.id.rl_task2,
            R.id.rl_task3,
            R.id.rl_task4,
            R.id.rl_task5,
            R.id.rl_activity1,
            R.id.rl_activity2
    })
    private void click(View view) {


        // xUtils binds every listed id to this method; the switch sends each view to its picker.
        // rl_task1 to rl_task5 map to changeHyTask 1–5 and rl_activity1 and rl_activity2 to 6 and
        // 7, each with its own analytics event.
        switch (view.getId()) {
            case R.id.game_title:
            case R.id.game2_title:
                msorder();
                break;
            case R.id.two_type:
            case R.id.two_type_name:
                leftlineaClick();
                break;
            case R.id.rw_text_cm2:
            case R.id.rw_text_cm:
            case R.id.two_combat:
                taskLayoutClick();
                break;
            case R.id.js_text_cm:
            case R.id.js_text:
                cliclroleInfo();
                break;
            case R.id.next_text:
                // Stops on the first missing field; filterRqust has already shown the toast.
                if (!filterRqust())
                    return;
                getPrice();
                break;
            case R.id.rl_task1:
                changeHyTask(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_141");
                break;
            case R.id.rl_task2:
                changeHyTask(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_142");
                break;
            case R.id.rl_task3:
                changeHyTask(3);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_143");
                break;
            case R.id.rl_task4:
                changeHyTask(4);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_144");
                break;
            case R.id.rl_task5:
                changeHyTask(5);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_145");
                break;
            case R.id.rl_activity1:
                changeHyTask(6);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_146");
                break;
            case R.id.rl_activity2:
                changeHyTask(7);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_147");
                break;
        }
    }

    /**
     * Opens the task picker that suits the active game and type, passing a string key that tags
     * the result for the presenter. For "110" outside ranked mode nothing opens, since that mode
     * uses the checkbox panel. Some calls pass cgameId; after a commit it equals gameId.
     */
    private void taskLayoutClick() {
        if ("110".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "hyrz");
            }
        } else if ("107".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzry1");
            } else if ("巅峰赛".equals(gameTypeName)) {
                acNewPresenters.inputbranch(gameId, "wzry2");
            } else {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzry3");
            }
        } else if ("239".equals(gameId)) {
            // The chosen key also selects the widget: the "宝典" key opens a text dialog, the other
            // two open an option picker with mode data and the tier list.
            String wname;
            if ("定位赛".equals(gameTypeName)) {
                wname = "loljcc_d";
            } else if ("宝典".equals(gameTypeName)) {
                wname = "loljcc_bd";
            } else {
                wname = "loljcc_p";
            }
            if ("loljcc_bd".equals(wname)) {
                acNewPresenters.initTrurwEditDialog(wname);
            } else {
                acNewPresenters.initOptionPicker(null, acNewPresenters.getGameModejccDatas(), currentDuanTierList, null, 0, -1, wname, "游戏模式", cgameId);
            }
        } else if ("156".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lolsy_p");
            } else
                acNewPresenters.initOptionPicker(null, acNewPresenters.getLastlolsyWheeldatas(), null, null, 0, -1, "lolsy_d", "上赛季段位", cgameId);
        } else if ("100".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lol1");
            } else if ("晋级赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lol2");
            } else if ("代币".equals(gameTypeName)) {
                acNewPresenters.initOptionPicker(null, acNewPresenters.getGameModeDatas(), null, null, 0, -1, "lol4", "游戏模式", cgameId);
            } else if ("宝典".equals(gameTypeName)) {
                acNewPresenters.initOptionPicker(null, acNewPresenters.getGameModeDatas2(), null, null, 0, -1, "lol5", "游戏模式", cgameId);
            } else
                acNewPresenters.initOptionPicker(null, null, acNewPresenters.getNewlastSeasonDatas(), null, 0, -1, "lol3", "上赛季段位", cgameId);
        } else if ("124".equals(gameId)) {
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "hpjy");
        } else if ("121".equals(gameId)) {
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "qqfcsy");
        } else if ("138".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "ydzy");
            } else if ("宝典".equals(gameTypeName)) {
                acNewPresenters.initOptionPicker(null, acNewPresenters.getGameModeDatas2(), null, null, 0, -1, "lol5", "游戏模式", cgameId);
            } else
                acNewPresenters.initOptionPicker(null, null, acNewPresenters.getNewlastSeasonDatas(), null, 0, -1, "ydzy2", "上赛季段位", cgameId);
        } else if ("136".equals(gameId)) {
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "ppkdc");
        } else if ("133".equals(gameId)) {
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "cfhx");
        } else if ("101".equals(gameId)) {
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前等级", "mshjf");
        }
    }

    private void leftlineaClick() {
        acNewPresenters.setleftview(gameId);
    }

    /**
     * Called with the left-selector result; it writes the text and goes straight on to the task
     * picker, so the user is led through both pickers in a row.
     */
    public void setleftviewData(String data) {
        two_type_name.setText(data);
        taskLayoutClick();
    }

    /**
     * Cleans requstMoney and sends it with the area's zone server id to the price request. For
     * example "A--B " becomes "A-B". UserSelect stays "0" except for game "110", where it is "0"
     * only when gameTypeName contains the literal checked below and "1" otherwise.
     */
    private void getPrice() {
        if (requstMoney != null) {
            requstMoney = requstMoney.trim();
            requstMoney = requstMoney.replace("--", "-");
        }

        String UserSelect = "0";
        if (gameId.equals("110")) {
            if (gameTypeName.contains("排位赛")) {
                UserSelect = "0";
            } else {
                UserSelect = "1";
            }
        }
        oneCheckGamePresenters.RecommendPrice(requstMoney, areaEntity.getZoneServerID(), UserSelect);
    }


    /**
     * Text sent for the price recommendation, built by filterRqust and cleaned again before use.
     */
    String requstMoney = "";

    /**
     * Builds the "top" value and the other extras from the active fields and the RecommendPrice
     * bean, then opens ReleaseOrderActivity for result 1001. With zone "12", game "100",
     * rankingType "R", fixedTitle "F", editTitle "(E)" and type "T", top is "12&R F&(E)&T".
     */
    public void clickNextText(RecommendPrice bean) {
        String sysValue = areaEntity.getZoneServerID() + "&" + ((gameId.equals("100") || gameId.equals("124") || gameId.equals("133")) ? rankingType + " " + fixedTitle : fixedTitle) + "&" + editTitle + "&" + gameTypeName;
        Intent intent = new Intent();

        LogUtil.e("~~~~~~~~~~~~~~~~~~~~~~ " + sysValue);
        LogUtil.e("~~~~~~~~~~~~~~~~~~~~~~ " + requstMoney);

        if (two_type_name.getVisibility() == View.VISIBLE) {
            if (gameId.equals("100") || gameId.equals("124") || gameId.equals("133")) {
                two_type_name.getText();
            } else {
                two_type_name.getText().toString();
            }
        }

        if (requstMoney != null) {
            requstMoney = requstMoney.trim();
            requstMoney = requstMoney.replace("--", "-");
        }
        // Collapses the "--" that range texts such as "A--B" carry, so top holds "A-B".
        if (sysValue != null)
            sysValue = sysValue.replace("--", "-");


        int LevelType2 = getLevlType();
        MobclickAgent.onEvent(MyApplication.getInstance(), "Trusteeshipa_Next");
        intent.setClass(getContext(), ReleaseOrderActivity.class);
        // The zone list is copied into an ArrayList so it goes as a Serializable extra; CurrInfo
        // carries the hero count only for game "107" outside the "荣耀战力" mode.
        intent.putExtra("bean", bean)
                .putExtra("title", gameName + "/" + areaEntity.getServerName() + "/" + areaEntity.getValue())
                .putExtra("LevelType2", LevelType2)
                .putExtra("zhiding", -1)
                .putExtra("GameID", gameId)
                .putExtra("list", new ArrayList<>(areaZoneList))
                .putExtra("top", sysValue)
                .putExtra("CurrInfo", "107".equals(gameId) && !gameTypeName.equals("荣耀战力")
                        ? "英雄数量" + acNewPresenters.getInscriptionHeroes() + "个"
                        : "")
                .putExtra("modifyOrder", -1)
                .putExtra("IsOneM", true)
                .putExtra("enterType", 1);
        // ReleaseOrderActivity reads only "releaseIntent": the same values as one entity.
        String[] top = sysValue.split("&", -1);
        ReleaseIntentEntity entity = new ReleaseIntentEntity();
        entity.setRecommendPrice(bean);
        entity.setTitle(intent.getStringExtra("title"));
        entity.setGameName(gameName);
        entity.setArea(areaEntity.getServerName() + "/" + areaEntity.getValue());
        entity.setLevelType2("" + LevelType2);
        entity.setGameID(Integer.parseInt(gameId));
        entity.setAreaZoneList(new ArrayList<>(areaZoneList));
        entity.setZoneServerID(top[0]);
        entity.setFixedTitle(top[1]);
        entity.setEditTitle(top[2]);
        entity.setCurrInfo(intent.getStringExtra("CurrInfo"));
        intent.putExtra("releaseIntent", entity);
        startActivityForResult(intent, 1001);
    }

    /**
     * Checks that the fields required by the active game and type are filled and, if so, builds
     * fixedTitle, editTitle, rankingType and requstMoney from the views and presenter state.
     * Returns false after one toast on the first gap. The "156" and "239" checks are separate ifs
     * ahead of the else-if chain, and an id matched by nothing returns true with the title pieces
     * left as they were.
     */
    private boolean filterRqust() {
        if ("156".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            LogUtil.e("gameTypeName:" + gameTypeName);
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney = rw_text_cm.getText().toString().trim();

        }
        if ("239".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }

            if ("宝典".equals(gameTypeName)) {
                if ("".equals(js_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong(JS_CHOICE_STR);
                    return false;
                }
            }
            String cmd = js_text_cm.getText().toString().trim();
            // Task "A" with role "B" gives "A B"; with no role text DASTR is appended instead.
            fixedTitle = rw_text_cm.getText().toString().trim() + ("".equals(cmd) ? DASTR : (" " + cmd));
            requstMoney = fixedTitle;
        }
        if ("110".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                if ("".equals(js_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong(JS_CHOICE_STR);
                    return false;
                }
                if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择任务订单");
                    return false;
                }
                // The title appends the presenter's getHyrz text, while the price text uses the
                // task text alone.
                fixedTitle = rw_text_cm.getText().toString().trim() + " " + acNewPresenters.getHyrz();
                requstMoney = rw_text_cm.getText().toString().trim();
            } else {
                // The checkbox state decides validity here; fixedTitle is rebuilt from it with
                // changeHyTask's formula, and the price text gets a fixed prefix.
                if (!checkTask1 && !checkTask2 && checkTask == -1 && !checkActivity1 && !checkActivity2) {
                    ToastUtils.showLong("至少需要选择一项");
                    return false;
                }
                fixedTitle = (checkTask1 ? "周胜20 " : "") + (checkTask2 ? "日常+活跃100 " : "") + (checkTask == -1 ? "" : (checkTask == 3 ? "1次叛忍 " : (checkTask == 4 ? "2次叛忍 " : "3次叛忍 "))) + (checkActivity1 ? "要塞50分 " : "") + (checkActivity2 ? "天地拿称号" : "");
                requstMoney = "火影忍者" + fixedTitle;
            }
        } else if ("107".equals(gameId)) {
            // Set before validation, so editTitle is updated even when this call returns false.
            editTitle = "铭文" + acNewPresenters.getInscriptionNum() + "级";
            if ("".equals(js_text_cm.getText().toString().trim())) {
                ToastUtils.showLong(JS_CHOICE_STR);
                return false;
            }
            if ("排位赛".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                requstMoney = rw_text_cm.getText().toString().trim() + " 铭文" + acNewPresenters.getInscriptionNum() + "级";
                fixedTitle = rw_text_cm.getText().toString().trim();
            } else if ("巅峰赛".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                requstMoney = gameTypeName + " " + rw_text_cm.getText().toString().trim() + " 铭文" + acNewPresenters.getInscriptionNum() + "级";
                fixedTitle = gameTypeName + " " + rw_text_cm.getText().toString().trim();
            } else {
                if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                if ("".equals(two_type_name.getText().toString().trim())) {
                    ToastUtils.showLong("请选择英雄名称");
                    return false;
                }

                String text = "";
                // With range "1000--2000", cpmess "c", zldfsfens "1500" and inscription level "5"
                // the price text is "战力1000--2000 c 巅峰赛1500分 铭文5级".
                if (!TextUtils.isEmpty(acNewPresenters.zldfsfens)) {
                    text = " 巅峰赛" + acNewPresenters.zldfsfens + "分";
                }
                requstMoney = "战力" + zlData + " " + cpmess + text + " 铭文" + acNewPresenters.getInscriptionNum() + "级";
                fixedTitle = two_type_name.getText() + "战力" + zlData + " " + cpmess + text;
            }
        } else if ("100".equals(gameId)) {
            if ("代币".equals(gameTypeName) || "宝典".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                if ("".equals(js_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong(JS_CHOICE_STR);
                    return false;
                }
                // Title and price text are the same, built from the mode, the presenter's xmfyaoq
                // and cugameType, and the untrimmed role text.
                fixedTitle = gameTypeName + acNewPresenters.xmfyaoq + " " + js_text_cm.getText().toString() + " " + acNewPresenters.cugameType;
                requstMoney = fixedTitle;
            } else {
                if ("".equals(two_type_name.getText().toString().trim())) {
                    ToastUtils.showLong("请选择排位类型");
                    return false;
                }
                if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                rankingType = two_type_name.getText().toString();
                requstMoney = rw_text_cm.getText().toString().trim();
                if ("排位赛".equals(gameTypeName)) {
                    // A level of "0" leaves editTitle empty; any other level wraps cpmess in
                    // parentheses.
                    if ("0".equals(acNewPresenters.getInscriptionNum())) {
                        editTitle = "";
                    } else {
                        editTitle = "(" + cpmess + ")";
                    }
                    fixedTitle = zlData;
                } else if ("巅峰赛".equals(gameTypeName)) {
                    fixedTitle = rw_text_cm.getText().toString().trim();
                } else {
                    fixedTitle = rw_text_cm.getText().toString().trim();
                }

            }
        } else if ("124".equals(gameId)) {
            if ("".equals(two_type_name.getText().toString().trim())) {
                ToastUtils.showLong("请选择排位类型");
                return false;
            }
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            editTitle = "(" + cpmess + ")";
            rankingType = two_type_name.getText().toString();
            fixedTitle = zlData;
            requstMoney = rw_text_cm.getText().toString().trim();

        } else if ("121".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("138".equals(gameId)) {
            // This mode returns early and never sets rankingType or editTitle.
            if ("宝典".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择订单任务");
                    return false;
                }
                if ("".equals(js_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择角色信息");
                    return false;
                }
                fixedTitle = gameTypeName + acNewPresenters.xmfyaoq + " " + js_text_cm.getText().toString() + " " + acNewPresenters.cugameType;
                requstMoney = fixedTitle;
                return true;
            }
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            rankingType = two_type_name.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();

            // In ranked mode the title is the task text; other modes use the range text and put
            // cpmess into editTitle.
            if ("排位赛".equals(gameTypeName)) {
                fixedTitle = requstMoney;
            } else {
                editTitle = cpmess;
                fixedTitle = zlData;
            }
        } else if ("136".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("133".equals(gameId)) {
            if ("".equals(two_type_name.getText().toString().trim())) {
                ToastUtils.showLong("请选择排位类型");
                return false;
            }
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            editTitle = "(" + cpmess + ")";
            fixedTitle = zlData;
            rankingType = two_type_name.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("101".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
        }
        return true;
    }

    /**
     * Passes the active game, type and current task text so the presenter can open the role input
     * that suits them.
     */
    private void cliclroleInfo() {
        acNewPresenters.setjsInfo(gameId, gameTypeName, rw_text_cm.getText().toString());
    }

    /**
     * Only data is written to the role field; text is not used here.
     */
    public void setCliclroleInfo(String data, String text) {
        js_text_cm.setText(data);
    }


    /**
     * Writes a range result as "left--right", adding "(levelMain)" when levelMain is present, and
     * keeps the plain range in zlData and levelMain in cpmess. Left "A", right "B", levelMain "C"
     * shows "A--B(C)", or "A--B (C)" for key "loljcc_p". It then resizes the task text and, if the
     * role row is visible, opens the role picker.
     */
    public void selectzl(String left, String right, final String type, String levelMain) {
        if (TextUtils.isEmpty(levelMain)) {
            rw_text_cm.setText(left + "--" + right);
            zlData = rw_text_cm.getText().toString();
        } else {
            if (type.equals("loljcc_p")) {
                cpmess = levelMain;
                zlData = left + "--" + right;
                rw_text_cm.setText(left + "--" + right + " (" + cpmess + ")");
            } else {
                cpmess = levelMain;
                zlData = left + "--" + right;
                rw_text_cm.setText(left + "--" + right + "(" + cpmess + ")");
            }
        }
        setrwTextSize();
        nexJsText();
    }

    /**
     * Chains straight from a task pick to the role input, but only where modifyView left the role
     * row visible.
     */
    private void nexJsText() {
        if (js_line_layout.getVisibility() == View.VISIBLE)
            cliclroleInfo();
    }

    /**
     * A single-value result: the same text goes into zlData and the task field, and the same
     * resize and role chaining follow.
     */
    public void selectzl(String data, String name) {
        zlData = data;
        rw_text_cm.setText(zlData);
        setrwTextSize();
        nexJsText();
    }

    public void selectGrade(String data, String name) {
        zlData = data;
        rw_text_cm.setText(zlData);
        setrwTextSize();
        nexJsText();
    }

    /**
     * Restores only the two detail strings; the checkbox state comes back through chechTask.
     */
    public void setCache(SelectCacheModel cache) {
        zlData = cache.getZlData();
        cpmess = cache.getCpmess();
    }

    /**
     * Maps the mode name to the LevelType2 extra: ranked 10, promotion 11, placement 12, peak 13,
     * "荣耀战力" 15, and 14 for any other name, including an empty one.
     */
    private int getLevlType() {
        if ("排位赛".equals(gameTypeName)) {
            return 10;
        } else if ("晋级赛".equals(gameTypeName)) {
            return 11;
        } else if ("定位赛".equals(gameTypeName)) {
            return 12;
        } else if ("巅峰赛".equals(gameTypeName)) {
            return 13;
        } else if ("荣耀战力".equals(gameTypeName)) {
            return 15;
        } else {
            return 14;
        }
    }


    /**
     * Clears every title and price piece and gameTypeName, then asks the presenter to reset its
     * own selection data. The checkbox flags are left untouched.
     */
    public void initrqust() {
        rankingType = "";

        gameTypeName = "";
        fixedTitle = "";
        requstMoney = "";
        cpmess = "";
        zlData = "";
        editTitle = "";
        if (acNewPresenters != null)
            acNewPresenters.reInitDate();
    }

    @ViewInject(R.id.rl_task1)
    RelativeLayout rl_task1;

    @ViewInject(R.id.rl_task2)
    RelativeLayout rl_task2;

    @ViewInject(R.id.rl_task3)
    RelativeLayout rl_task3;

    @ViewInject(R.id.rl_task4)
    RelativeLayout rl_task4;

    @ViewInject(R.id.rl_task5)
    RelativeLayout rl_task5;

    @ViewInject(R.id.rl_activity1)
    RelativeLayout rl_activity1;

    @ViewInject(R.id.rl_activity2)
    RelativeLayout rl_activity2;

    @ViewInject(R.id.iv_check_task1)
    ImageView iv_check_task1;

    @ViewInject(R.id.tv_task1)
    TextView tv_task1;

    /**
     * Checkbox flags for the "110" non-ranked panel; checkTask holds -1 for none or one of 3, 4
     * and 5, since those three act as a single choice.
     */
    private boolean checkTask1 = false;

    @ViewInject(R.id.iv_check_task2)
    ImageView iv_check_task2;

    @ViewInject(R.id.tv_task2)
    TextView tv_task2;

    private boolean checkTask2 = false;

    @ViewInject(R.id.iv_check_task3)
    ImageView iv_check_task3;

    @ViewInject(R.id.iv_check_task4)
    ImageView iv_check_task4;

    @ViewInject(R.id.iv_check_task5)
    ImageView iv_check_task5;

    @ViewInject(R.id.tv_task3)
    TextView tv_task3;

    @ViewInject(R.id.tv_task4)
    TextView tv_task4;

    @ViewInject(R.id.tv_task5)
    TextView tv_task5;

    private int checkTask = -1;

    @ViewInject(R.id.iv_check_activity1)
    ImageView iv_check_activity1;

    @ViewInject(R.id.tv_activity1)
    TextView tv_activity1;

    private boolean checkActivity1 = false;

    @ViewInject(R.id.iv_check_activity2)
    ImageView iv_check_activity2;

    @ViewInject(R.id.tv_activity2)
    TextView tv_activity2;

    private boolean checkActivity2 = false;


    /**
     * Toggles one checkbox and redraws it: a selected item gets a blue stroke, blue text and a
     * visible tick, while an unselected one has a stroke matching its fill. Items 3–5 form a
     * single choice, where tapping the chosen one again resets checkTask to -1. Any i above 6
     * falls to the last branch.
     */
    private void changeHyTask(int i) {
        int wbg_double = ContextCompat.getColor(getContext(), R.color.color_f2);
        int tv_double = ContextCompat.getColor(getContext(), R.color.color_8a8a);
        int wbg_sing = ContextCompat.getColor(getContext(), R.color.color_ccc);
        int wbg_red = ContextCompat.getColor(getContext(), R.color.text_color_new_blue);
        float cornrs = Util.floatDip2px(getContext(), 4f);
        Drawable drawable;

        if (i == 1) {//日常任务周胜20
            checkTask1 = !checkTask1;
            drawable = new DrawableCreator
                    .Builder()
                    .setCornersRadius(cornrs)
                    .setStrokeColor(checkTask1 ? wbg_red : wbg_double)
                    .setStrokeWidth(1)
                    .setSolidColor(wbg_double)
                    .build();
            iv_check_task1.setVisibility(checkTask1 ? View.VISIBLE : View.INVISIBLE);
            tv_task1.setTextColor(checkTask1 ? wbg_red : tv_double);
            tv_task1.setBackground(drawable);
        } else if (i == 2) {//日常活跃度100
            checkTask2 = !checkTask2;
            drawable = new DrawableCreator
                    .Builder()
                    .setCornersRadius(cornrs)
                    .setStrokeColor(checkTask2 ? wbg_red : wbg_double)
                    .setStrokeWidth(1)
                    .setSolidColor(wbg_double)
                    .build();
            iv_check_task2.setVisibility(checkTask2 ? View.VISIBLE : View.INVISIBLE);
            tv_task2.setBackground(drawable);
            tv_task2.setTextColor(checkTask2 ? wbg_red : tv_double);
        } else if (i == 3 || i == 4 || i == 5) {
            if (checkTask == i) {
                checkTask = -1;
            } else {
                checkTask = i;
            }
            //日常任务选择
            Drawable drawable_red = new DrawableCreator
                    .Builder()
                    .setCornersRadius(cornrs)
                    .setStrokeColor(wbg_red)
                    .setStrokeWidth(1)
                    .setSolidColor(wbg_double)
                    .build();
            Drawable drawable_sing = new DrawableCreator
                    .Builder()
                    .setCornersRadius(cornrs)
                    .setStrokeColor(wbg_sing)
                    .setStrokeWidth(1)
                    .setSolidColor(wbg_double)
                    .build();
            tv_task3.setBackground(checkTask == 3 ? drawable_red : drawable_sing);
            tv_task4.setBackground(checkTask == 4 ? drawable_red : drawable_sing);
            tv_task5.setBackground(checkTask == 5 ? drawable_red : drawable_sing);
            tv_task3.setTextColor(checkTask == 3 ? wbg_red : wbg_sing);
            tv_task4.setTextColor(checkTask == 4 ? wbg_red : wbg_sing);
            tv_task5.setTextColor(checkTask == 5 ? wbg_red : wbg_sing);
            iv_check_task3.setVisibility(checkTask == 3 ? View.VISIBLE : View.INVISIBLE);
            iv_check_task4.setVisibility(checkTask == 4 ? View.VISIBLE : View.INVISIBLE);
            iv_check_task5.setVisibility(checkTask == 5 ? View.VISIBLE : View.INVISIBLE);
        } else if (i == 6) {//活动任务要塞50
            checkActivity1 = !checkActivity1;
            drawable = new DrawableCreator
                    .Builder()
                    .setCornersRadius(cornrs)
                    .setStrokeColor(checkActivity1 ? wbg_red : wbg_double)
                    .setStrokeWidth(1)
                    .setSolidColor(wbg_double)
                    .build();
            iv_check_activity1.setVisibility(checkActivity1 ? View.VISIBLE : View.INVISIBLE);
            tv_activity1.setBackground(drawable);
            tv_activity1.setTextColor(checkActivity1 ? wbg_red : tv_double);
        } else {//天地拿称号
            checkActivity2 = !checkActivity2;
            drawable = new DrawableCreator
                    .Builder()
                    .setCornersRadius(cornrs)
                    .setStrokeColor(checkActivity2 ? wbg_red : wbg_double)
                    .setStrokeWidth(1)
                    .setSolidColor(wbg_double)
                    .build();
            iv_check_activity2.setVisibility(checkActivity2 ? View.VISIBLE : View.INVISIBLE);
            tv_activity2.setBackground(drawable);
            tv_activity2.setTextColor(checkActivity2 ? wbg_red : tv_double);
        }
        // Rebuilt from all flags on every tap; flags 1, task 4 and activity 2 give "周胜20 2次叛忍
        // 天地拿称号". chechTask and filterRqust repeat this formula, so all three must be changed
        // together.
        fixedTitle = (checkTask1 ? "周胜20 " : "") + (checkTask2 ? "日常+活跃100 " : "") + (checkTask == -1 ? "" : (checkTask == 3 ? "1次叛忍 " : (checkTask == 4 ? "2次叛忍 " : "3次叛忍 "))) + (checkActivity1 ? "要塞50分 " : "") + (checkActivity2 ? "天地拿称号" : "");
        editTitle = "";
    }


    /**
     * Restores the checkbox flags from the cache and redraws all seven items without toggling,
     * then rebuilds fixedTitle with the same formula as changeHyTask.
     */
    public void chechTask(SelectCacheModel cache) {
        checkTask1 = cache.isCheckTask1();
        checkTask2 = cache.isCheckTask2();
        checkTask = cache.getCheckTask();
        checkActivity1 = cache.isCheckActivity1();
        checkActivity2 = cache.isCheckActivity2();

        int wbg_double = ContextCompat.getColor(getContext(), R.color.color_f2);
        int tv_double = ContextCompat.getColor(getContext(), R.color.color_8a8a);
        int wbg_sing = ContextCompat.getColor(getContext(), R.color.color_ccc);
        int wbg_red = ContextCompat.getColor(getContext(), R.color.text_color_new_blue);
        float cornrs = Util.floatDip2px(getContext(), 4f);
        Drawable drawable;
        //周胜20
        drawable = new DrawableCreator
                .Builder()
                .setCornersRadius(cornrs)
                .setStrokeColor(checkTask1 ? wbg_red : wbg_double)
                .setStrokeWidth(1)
                .setSolidColor(wbg_double)
                .build();
        iv_check_task1.setVisibility(checkTask1 ? View.VISIBLE : View.INVISIBLE);
        tv_task1.setTextColor(checkTask1 ? wbg_red : tv_double);
        tv_task1.setBackground(drawable);

        //日常任务活跃
        drawable = new DrawableCreator
                .Builder()
                .setCornersRadius(cornrs)
                .setStrokeColor(checkTask2 ? wbg_red : wbg_double)
                .setStrokeWidth(1)
                .setSolidColor(wbg_double)
                .build();
        iv_check_task2.setVisibility(checkTask2 ? View.VISIBLE : View.INVISIBLE);
        tv_task2.setBackground(drawable);
        tv_task2.setTextColor(checkTask2 ? wbg_red : tv_double);
        //日常任务选择
        Drawable drawable_red = new DrawableCreator
                .Builder()
                .setCornersRadius(cornrs)
                .setStrokeColor(wbg_red)
                .setStrokeWidth(1)
                .setSolidColor(wbg_double)
                .build();
        Drawable drawable_sing = new DrawableCreator
                .Builder()
                .setCornersRadius(cornrs)
                .setStrokeColor(wbg_sing)
                .setStrokeWidth(1)
                .setSolidColor(wbg_double)
                .build();
        tv_task3.setBackground(checkTask == 3 ? drawable_red : drawable_sing);
        tv_task4.setBackground(checkTask == 4 ? drawable_red : drawable_sing);
        tv_task5.setBackground(checkTask == 5 ? drawable_red : drawable_sing);
        tv_task3.setTextColor(checkTask == 3 ? wbg_red : wbg_sing);
        tv_task4.setTextColor(checkTask == 4 ? wbg_red : wbg_sing);
        tv_task5.setTextColor(checkTask == 5 ? wbg_red : wbg_sing);
        iv_check_task3.setVisibility(checkTask == 3 ? View.VISIBLE : View.INVISIBLE);
        iv_check_task4.setVisibility(checkTask == 4 ? View.VISIBLE : View.INVISIBLE);
        iv_check_task5.setVisibility(checkTask == 5 ? View.VISIBLE : View.INVISIBLE);
        //活动任务要塞50
        drawable = new DrawableCreator
                .Builder()
                .setCornersRadius(cornrs)
                .setStrokeColor(checkActivity1 ? wbg_red : wbg_double)
                .setStrokeWidth(1)
                .setSolidColor(wbg_double)
                .build();
        iv_check_activity1.setVisibility(checkActivity1 ? View.VISIBLE : View.INVISIBLE);
        tv_activity1.setBackground(drawable);
        tv_activity1.setTextColor(checkActivity1 ? wbg_red : tv_double);
        //天地拿称号
        drawable = new DrawableCreator
                .Builder()
                .setCornersRadius(cornrs)
                .setStrokeColor(checkActivity2 ? wbg_red : wbg_double)
                .setStrokeWidth(1)
                .setSolidColor(wbg_double)
                .build();
        iv_check_activity2.setVisibility(checkActivity2 ? View.VISIBLE : View.INVISIBLE);
        tv_activity2.setBackground(drawable);
        tv_activity2.setTextColor(checkActivity2 ? wbg_red : tv_double);
        fixedTitle = (checkTask1 ? "周胜20 " : "") + (checkTask2 ? "日常+活跃100 " : "") + (checkTask == -1 ? "" : (checkTask == 3 ? "1次叛忍 " : (checkTask == 4 ? "2次叛忍 " : "3次叛忍 "))) + (checkActivity1 ? "要塞50分 " : "") + (checkActivity2 ? "天地拿称号" : "");
        editTitle = "";

    }

    /**
     * Only for game "100": finds the bean with id 100 and makes its tier list the active one. In
     * promotion mode it builds a copy instead, with one level per tier named "1", or an empty name
     * for "大师". The loop does not break, so the last bean with id 100 wins. The parameter hides
     * the field of the same name.
     */
    private void getCurrentDuanTierListList(List<GameTierBean> gameTierBeanList) {
        if (!"100".equals(gameId)) {
            return;
        }
        if (gameTierBeanList != null && gameTierBeanList.size() > 0) {
            for (GameTierBean data : gameTierBeanList) {
                if (data.getGameID() == 100) {
                    if ("晋级赛".equals(gameTypeName)) {
                        List<GameTierBean.TierListBean> list1 = new ArrayList<>();
                        for (GameTierBean.TierListBean tierBean : data.getTierList()) {
                            GameTierBean.TierListBean levelListBean1 = new GameTierBean.TierListBean();
                            List<GameTierBean.TierListBean.LevelListBean> list2 = new ArrayList<>();
                            GameTierBean.TierListBean.LevelListBean levelTypeBean = new GameTierBean.TierListBean.LevelListBean();
                            // The copy gives each tier a single level, so the popup offers one
                            // level per tier in this mode.
                            levelTypeBean.setLevelName(tierBean.getTierName().equals("大师") ? "" : "1");
                            list2.add(levelTypeBean);
                            levelListBean1.setLevelList(list2);
                            levelListBean1.setTierName(tierBean.getTierName());
                            list1.add(levelListBean1);
                        }
                        currentDuanTierList = list1;
                    } else {
                        currentDuanTierList = data.getTierList();
                    }
                }
            }
        }
    }


    /**
     * Copies the trimmed task text into rw_text_cm2 and shows that view only when the untrimmed
     * text is longer than 15 chars; a 16-char text switches views, a 15-char one does not.
     */
    public void setrwTextSize() {
        rw_text_cm2.setText(rw_text_cm.getText().toString().trim());
        if (rw_text_cm.getText().toString().length() > 15) {
            rw_text_cm2.setVisibility(View.VISIBLE);
            rw_text_cm.setVisibility(View.GONE);
        } else {
            rw_text_cm2.setVisibility(View.GONE);
            rw_text_cm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite its name it sets the task text, then resizes it like the other task setters.
     */
    public void setjsText(String replace) {
        rw_text_cm.setText(replace);
        setrwTextSize();
    }

    public void settwotypename(String name) {
        two_type_name.setText(name);
    }

    public void setjstextcm(String data) {
        js_text_cm.setText(data);
    }


    /**
     * Passes a snapshot of the current selection to the presenter as the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        acNewPresenters.destroy(createCacheMode());
    }

    /**
     * Captures the active game, area, mode, detail strings, visible field texts and checkbox
     * flags; the candidate c-fields are not included.
     */
    public SelectCacheModel createCacheMode() {
        SelectCacheModel cache = new SelectCacheModel();
        cache.setZlData(zlData);
        cache.setCpmess(cpmess);
        cache.setAreaEntity(areaEntity);
        cache.setGameId(gameId);
        cache.setGameName(gameName);
        cache.setGameTypeName(gameTypeName);
        cache.setPwtypestr(two_type_name.getText().toString().trim());
        cache.setRwstr(rw_text_cm.getText().toString().trim());
        cache.setJsstr(js_text_cm.getText().toString().trim());
        cache.setGamestr(game_title.getText().toString().trim());
        cache.setCheckTask1(checkTask1);
        cache.setCheckTask2(checkTask2);
        cache.setCheckTask(checkTask);
        cache.setCheckActivity1(checkActivity1);
        cache.setCheckActivity2(checkActivity2);
        return cache;
    }
}
