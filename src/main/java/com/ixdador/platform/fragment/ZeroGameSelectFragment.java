/*
 * Runs a step-by-step form for publishing a zero-price order that is paid in tokens. The user
 * picks a game (grid or dialog), then an area and server, then an order type or a rank/count
 * option, then the task and role details, and finally presses next. Picks go first into c-prefixed
 * candidate fields and are copied to the live fields only when setOptionsValues or setgamename
 * confirms a type. Most pickers belong to ZeroGameSelectPresenters, which calls back into the
 * public setters here, so both objects share the form state. On next, filterRqust validates the
 * form and builds the title parts, then a price request and a balance request run in sequence, and
 * ZeroPublishAc opens only if the token balance covers the price.
 */
package com.ixdador.platform.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.presenters.ZeroGameSelectPresenters;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.trusteeship.adapter.TruGamesAreaAdapter;
import com.ixdador.platform.activity.trusteeship.dialog.TruGameSelectDialog;
import com.ixdador.platform.activity.trusteeship.entity.NewRecommendPrice;
import com.ixdador.platform.activity.trusteeship.entity.SelectCacheModel2;
import com.ixdador.platform.activity.trusteeship.entity.TgSelectCacheModel2;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.zero.ZeroPublishAc;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;
import com.umeng.analytics.MobclickAgent;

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
 * 0 元发单
 */
@ContentView(R.layout.fragment_zero_game)
public class ZeroGameSelectFragment extends BaseFragment {

    public static final String DASTR = "";
    /**
     * Prompt strings used as hints. filterRqust also compares field text against some of them, so
     * a field whose text still equals its prompt counts as not filled.
     */
    private static final String CHOICE_STR = "请选择订单任务";
    private static final String INPUT_STR = "请输入订单任务";
    private static final String PEI_CHOICE_STR = "请选择陪练任务";
    private static final String TYPE_CHOICE_STR1 = "请选择类型";
    private static final String TYPE_CHOICE_STR2 = "请选择英雄";
    private static final String JS_CHOICE_STR = "请选择角色信息";
    private static final String JS_INPUT_STR2 = "请输入角色信息";

    /**
     * Task-section titles. modifyView picks DAI_TIT_STR when the presenter's orderType is 1 and
     * PEI_TIT_STR for any other value.
     */
    private static final String DAI_TIT_STR = "订单任务";
    private static final String PEI_TIT_STR = "陪练任务";

    @ViewInject(R.id.game2_title)
    TextView game2_title;
    @ViewInject(R.id.game_title)
    TextView game_title;
    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;
    @ViewInject(R.id.game_layout)
    LinearLayout game_layout;
    /**
     * modifyView swaps layout_1 and layout_4. layout_1, which holds the tag row handled by
     * changeHyTask, is shown only for game "110" with a type other than 排位赛.
     */
    @ViewInject(R.id.layout_1)
    LinearLayout layout_1;
    @ViewInject(R.id.layout_4)
    LinearLayout layout_4;

    @ViewInject(R.id.js_line_layout)
    LinearLayout js_line_layout;
    @ViewInject(R.id.js_text)
    TextView js_text;
    @ViewInject(R.id.two_line)
    LinearLayout two_line;
    @ViewInject(R.id.js_text_cm)
    TextView js_text_cm;
    @ViewInject(R.id.two_type)
    LinearLayout two_type;
    @ViewInject(R.id.two_type_title)
    TextView two_type_title;
    @ViewInject(R.id.two_type_name)
    TextView two_type_name;
    @ViewInject(R.id.view1)
    View view1;
    @ViewInject(R.id.rw_title)
    TextView rw_title;
    @ViewInject(R.id.cardview)
    CardView cardview;
    @ViewInject(R.id.linear_layout1)
    LinearLayout linear_layout1;
    /**
     * rw_text_cm and rw_text_cm2 always carry the same task text. setrwTextSize shows rw_text_cm2
     * instead of rw_text_cm once the text is longer than 15 characters, but validation always
     * reads rw_text_cm.
     */
    @ViewInject(R.id.rw_text_cm)
    TextView rw_text_cm;
    @ViewInject(R.id.rw_text_cm2)
    TextView rw_text_cm2;
    @ViewInject(R.id.tv_comm)
    TextView tvComm;

    //任务标签
    @ViewInject(R.id.rl_task1)
    RelativeLayout rl_task1;
    /**
     * Each rl_ container toggles one tag through changeHyTask. The matching tv_ view gets the
     * border and text colour, and the iv_check_ view shows the tick.
     */
    @ViewInject(R.id.tv_task1)
    TextView tv_task1;
    @ViewInject(R.id.iv_check_task1)
    ImageView iv_check_task1;
    @ViewInject(R.id.rl_task2)
    RelativeLayout rl_task2;
    @ViewInject(R.id.tv_task2)
    TextView tv_task2;
    @ViewInject(R.id.iv_check_task2)
    ImageView iv_check_task2;

    @ViewInject(R.id.rl_task3)
    RelativeLayout rl_task3;
    @ViewInject(R.id.tv_task3)
    TextView tv_task3;
    @ViewInject(R.id.iv_check_task3)
    ImageView iv_check_task3;
    @ViewInject(R.id.rl_task4)
    RelativeLayout rl_task4;
    @ViewInject(R.id.tv_task4)
    TextView tv_task4;
    @ViewInject(R.id.iv_check_task4)
    ImageView iv_check_task4;
    @ViewInject(R.id.rl_task5)
    RelativeLayout rl_task5;
    @ViewInject(R.id.tv_task5)
    TextView tv_task5;
    @ViewInject(R.id.iv_check_task5)
    ImageView iv_check_task5;
    @ViewInject(R.id.rl_activity1)
    RelativeLayout rl_activity1;
    @ViewInject(R.id.tv_activity1)
    TextView tv_activity1;
    @ViewInject(R.id.iv_check_activity1)
    ImageView iv_check_activity1;
    @ViewInject(R.id.rl_activity2)
    RelativeLayout rl_activity2;
    @ViewInject(R.id.tv_activity2)
    TextView tv_activity2;
    @ViewInject(R.id.iv_check_activity2)
    ImageView iv_check_activity2;


    /**
     * Committed zone list of the chosen game. It is sent to ZeroPublishAc, while cAreaZoneList
     * holds the list of the game currently being picked.
     */
    private List<GameZoneServerListBean.ZoneListBean> areaZoneList;

    /**
     * 数据刷新
     */
    private ZeroGameSelectPresenters acNewPresenters;
    /**
     * Committed selection, read by modifyView, taskLayoutClick, filterRqust and the publish step.
     * Only setgamename and setOptionsValues copy the candidate values into these fields.
     */
    private String gameId = "";
    private String gameName = "";
    private String gameTypeName = "";//游戏类型
    private String orderTypeName = "";
    private TruGamesAreaAdapter adapter;
    private AreaEntity areaEntity;
    /**
     * Candidate game, written as soon as a game is tapped in the grid or dialog. getWheelDatas
     * resolves lists from cgameId, so it works on the game being picked rather than the one
     * already committed.
     */
    private String cgameId = "";
    private String cgameName = "";
    private List<GameZoneServerListBean.ZoneListBean> cAreaZoneList;
    /**
     * Type names returned by the presenter's getLlwraplayout. setOptionsValues indexes this list
     * with the picker row, so the picker must be fed this same list in the same order.
     */
    private List<String> warpStrList = new ArrayList<>();
    /**
     * Title parts. filterRqust and changeHyTask fill them, clickNextText joins them, and initrqust
     * resets them to "".
     */
    private String rankingType = "";
    private String fixedTitle = "";
    private String editTitle = "";
    /**
     * Row index of the type picked in the "checkGame" branch of setOptionsValues.
     */
    private int daiType = 0;
    /**
     * currentDuanTierList is the committed tier list given to the rank pickers.
     * currentDuanTierList_c is the candidate that getWheelDatas resolves.
     */
    private List<GameTierBean.TierListBean> currentDuanTierList, currentDuanTierList_c;
    /**
     * cpmess and zlData come from selectzl, are restored by setCache and saved by createCacheMode.
     * filterRqust uses them to build titles such as "战力" + zlData.
     */
    private String cpmess = "";
    private String zlData = "";
    /**
     * When true, onPause skips handing the state snapshot to the presenter.
     */
    private boolean cleanCache;

    /**
     * 游戏列表弹窗dialog
     */
    private TruGameSelectDialog truGameSelectDialog;
    /**
     * Game list from initComplete. It feeds the grid adapter, the full game dialog and the zone
     * lookup in getWheelDatas.
     */
    private ArrayList<GameZoneServerListBean> gameZoneServerList;

    /**
     * Built lazily on first use and then reused, so every later call only replaces its data and
     * click listener.
     */
    private ReleaseScreenPopup areaReleaseScreenPopup;
    /**
     * Area picked in the popup. It becomes areaEntity only when setOptionsValues handles the
     * follow-up picker.
     */
    private AreaEntity careaEntity;

    /**
     * 数据
     */
    private List<GameTierBean> currentBeanList;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets the @Subscriber method receive tagged events. onDestroy unregisters,
        // so each created fragment registers exactly once.
        EventBus.getDefault().register(this);
        // Starts loading value, the multiplier used in the price check. Until this load finishes,
        // value is null: the parse in GetHttp then throws into its catch and the balance check
        // never runs.
        GetSysParam();
        //页面异步数据填充
        acNewPresenters = new ZeroGameSelectPresenters(this);
        // Tier table stored as JSON in shared preferences. If parsing fails, the exception is only
        // printed and currentBeanList stays as it was, null on first use.
        String data = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {
            currentBeanList = GsonTools.fromJsonArray(data, GameTierBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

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
     * 区服列表初始化渲染
     */
    public void initComplete(List<GameZoneServerListBean> data) {
        // A new list, so the caller's list object can change without affecting the grid. The beans
        // themselves are shared, and getWheelDatas reorders their server lists in place.
        gameZoneServerList = new ArrayList<>(data);
        //初始化游戏列表
        initArea();
    }

    public void initArea() {
        // When the adapter reports isLash, the full game dialog opens. Otherwise the tapped game
        // becomes the candidate and selectgame resolves its lists and asks for an order type.
        adapter = new TruGamesAreaAdapter(gameZoneServerList, true
                , new TruGamesAreaAdapter.MyClickListener<GameZoneServerListBean>() {
            @Override
            public void onClick(GameZoneServerListBean data, int postion, boolean isLash) {
                if (isLash) {
                    msorder();
                } else {
                    cgameId = data.getGameID() + "";
                    cgameName = data.getGameName();
                    selectgame();
                }
            }
        });
        // Four-column grid. setHasFixedSize tells the RecyclerView that adapter changes do not
        // alter its size.
        game_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        game_recyclerview.setHasFixedSize(true);
        game_recyclerview.setAdapter(adapter);

        // initCache runs only after the grid exists. When getTruTag() returns 1, the task picker
        // for the committed game opens at once.
        acNewPresenters.initCache();

        if (acNewPresenters.getTruTag() == 1) {
            taskLayoutClick();
        }
    }

    /**
     * Resolves, for cgameId, the tier list in currentDuanTierList_c and the zone list in
     * cAreaZoneList. If no tier entry matches, currentDuanTierList_c keeps what it held before.
     * The loops assume both currentBeanList and gameZoneServerList are already set.
     */
    private void getWheelDatas() {
        for (GameTierBean currentBean : currentBeanList) {
            String currentGameId = String.valueOf(currentBean.getGameID());
            // Entries are tested in list order and the first match wins. Game "156" with 排位赛 takes
            // entry "1560", and game "156" with 峡谷之巅 takes entry "1561". Game "156" is
            // excluded from the plain ID match, so with any other type it leaves the previous list
            // in place.
            if (cgameId.equals("156") && gameTypeName.equals("排位赛") && currentGameId.equals("1560")) {
                currentDuanTierList_c = currentBean.getTierList();
                break;
            }
            if (cgameId.equals("156") && gameTypeName.equals("峡谷之巅") && currentGameId.equals("1561")) {
                currentDuanTierList_c = currentBean.getTierList();
                break;
            }
            if (cgameId.equals(currentGameId)) {
                if (!cgameId.equals("156")) {
                    currentDuanTierList_c = currentBean.getTierList();

                    // The rename is done in place on the shared beans in currentBeanList. Every
                    // later lookup in this fragment therefore sees "王者" instead of "最强王者".
                    if (cgameId.equals("107")) {
                        for (GameTierBean.TierListBean duanCurrent : currentDuanTierList_c) {
                            if (duanCurrent.getTierName().equals("最强王者")) {
                                duanCurrent.setTierName("王者");
                            }
                        }
                    }
                    break;
                }
            }
        }

        // Finds the zone list of cgameId. A game absent from gameZoneServerList leaves
        // cAreaZoneList unchanged.
        for (GameZoneServerListBean current : gameZoneServerList) {
            String currentGameId = String.valueOf(current.getGameID());
            if (cgameId.equals(currentGameId)) {
                cAreaZoneList = current.getZoneList();
                for (GameZoneServerListBean.ZoneListBean zoneListBean : cAreaZoneList) {
                    //将默认服放在第一个
                    for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                        // Moves every "默认服" entry to index 0. For [A, 默认服, B], at i=1 the entry is
                        // removed and inserted first, giving [默认服, A, B]. The loop then continues
                        // at i=2 with B, so no entry is skipped.
                        if ("默认服".equals(zoneListBean.getServerList().get(i).getServerName())) {
                            GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = zoneListBean.getServerList().remove(i);
                            zoneListBean.getServerList().add(0, serverListBean);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Does nothing until getWheelDatas has found a zone list, which means a game must be picked
     * first. The popup's pick leads to the type picker or the count/rank picker, and both answer
     * through setOptionsValues.
     */
    public void showareaRelease() {
        if (cAreaZoneList == null) {
            return;
        }

        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_59");
        if (areaReleaseScreenPopup == null) {
            areaReleaseScreenPopup = ReleaseScreenPopup.creat();
        }
        areaReleaseScreenPopup.setAreaScreenData(cgameId, cgameName, cAreaZoneList, 0, 0, 0, "");
        areaReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity data, String postion, int type, int w1, int w2) {
                // The popup returns "server/value". For example, "S1/Z2" sets serverName "S1" and
                // value "Z2". A string without "/" gives only one part and shows the error toast.
                String[] split = postion.split("/");
                if (split.length > 1) {
                    data.setValue(split[1]);
                    data.setServerName(split[0]);
                    careaEntity = data;
                    //第一步
                    warpStrList = acNewPresenters.getLlwraplayout(cgameId);
                    // For orderType 1 the type picker is tagged "checkGame"; otherwise the picker
                    // is tagged "duan/cang". setOptionsValues uses the tag to tell the two answers
                    // apart.
                    if (acNewPresenters.orderType == 1) {
                        acNewPresenters.initOptionPicker(orderTypePickerView, warpStrList, null, null, 0, -1, "checkGame", "选择代练类型", cgameId);
                    } else {
                        acNewPresenters.showduancang(cgameId, "duan/cang");
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_75");
                } else {
                    ToastUtils.showLong("数据异常请重试");
                }
            }
        });
        areaReleaseScreenPopup.show(getChildFragmentManager(), "");
    }

    public void msorder() {
        // A new dialog is built on every call with the full game list, and its choice arrives in
        // mygamedialogclick.
        truGameSelectDialog = TruGameSelectDialog.create(gameZoneServerList, true, 1).setmChooseListener(mygamedialogclick);
        truGameSelectDialog.myshow(getChildFragmentManager());
    }

    private void selectgame() {
        // getWheelDatas runs here with gameTypeName still belonging to the previous selection. For
        // game "156" the tier list is therefore resolved again in setOptionsValues once the new
        // type is known.
        getWheelDatas();
        acNewPresenters.showordertype(cgameId, "ordertype");
    }

    /**
     * Commits a whole selection in one call without any picker. The title comes straight from
     * category instead of being built from the game and area.
     */
    public void setgamename(String gameId, String gameName, String gameTypeName, String category, AreaEntity data, String orderType) {
        this.gameId = gameId;
        cgameId = gameId;
        this.gameName = gameName;
        this.gameTypeName = gameTypeName;
        this.orderTypeName = orderType;
        this.areaEntity = data;
        game_title.setText(category + "");
        // Must come after gameTypeName is set, because the "1560"/"1561" rules read it. Its
        // candidate results are then copied into the committed fields.
        getWheelDatas();
        currentDuanTierList = currentDuanTierList_c;
        areaZoneList = cAreaZoneList;

        linear_layout1.setVisibility(View.GONE);
        cardview.setVisibility(View.VISIBLE);
        // Runs after the copy, so for game "100" the table-derived list replaces the candidate
        // list.
        getCurrentDuanTierListList(currentBeanList);
        modifyView();
        // Posts an untagged string event and an empty-string event tagged "HideGameChose" to
        // EventBus subscribers.
        EventBus.getDefault().post("完成游戏选择");
        EventBus.getDefault().post("", "HideGameChose");
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_68");
    }

    //第二步
    public void setOptionsValues(int i, int i1, String type) {

        // Answer from the presenter's pickers; type names the picker and i is the chosen row. Both
        // branches first call initrqust, which clears gameTypeName, orderTypeName and all title
        // parts, and then commit the candidate game, area and zone list.
        if (type.equals("checkGame")) {
            initrqust();
            areaEntity = careaEntity;
            gameId = cgameId;
            gameName = cgameName;
            areaZoneList = cAreaZoneList;
            daiType = i;
            // initrqust has just cleared gameTypeName, so for game "156" the lists are resolved
            // again with the chosen type. Picking 排位赛, for instance, yields entry "1560". Other
            // games keep the lists resolved when the game was tapped.
            if (gameId.equals("156")) {
                if (!gameTypeName.equals(warpStrList.get(i))) {
                    gameTypeName = warpStrList.get(i);
                    getWheelDatas();
                }
            }
            gameTypeName = warpStrList.get(i);
            currentDuanTierList = currentDuanTierList_c;

            // For game "100", replaces the tier list from the tier table, trimming it for 晋级赛.
            getCurrentDuanTierListList(currentBeanList);

            linear_layout1.setVisibility(View.GONE);
            cardview.setVisibility(View.VISIBLE);
            EventBus.getDefault().post("", "HideGameChose");
            LogUtil.e("gameName=" + gameName + "\t" + areaEntity.getServerName() + "\t" + areaEntity.getValue() + "\t" + gameTypeName);
            game_title.setText(gameName + "  " + areaEntity.getServerName() + " · " + areaEntity.getValue() + " " + gameTypeName);
            modifyView();
            // Depends on modifyView having just set two_type. If two_type is visible, the
            // ranking-type picker comes first and then leads to the task picker through
            // setleftviewData. Otherwise the task picker opens directly.
            if (two_type.getVisibility() == View.VISIBLE) {
                leftlineaClick();
            } else {
                taskLayoutClick();
            }
            EventBus.getDefault().post("完成游戏选择");
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_68");
        } else if ("duan/cang".equals(type)) {
            initrqust();
            areaEntity = careaEntity;
            gameId = cgameId;
            gameName = cgameName;
            areaZoneList = cAreaZoneList;

            if (gameId.equals("100")) {
                orderTypeName = i == 0 ? "场次" : "定位赛";
            } else {
                orderTypeName = i == 0 ? "段位" : "场次";
            }

            LogUtil.e("托管缓存4:" + orderTypeName);
            currentDuanTierList = currentDuanTierList_c;

            game_title.setText(gameName + "  " + areaEntity.getServerName() + " · " + areaEntity.getValue() + " 陪练" + orderTypeName);
            cardview.setVisibility(View.VISIBLE);
            linear_layout1.setVisibility(View.GONE);
            modifyView();
            // Game "100" shows the ranking-type picker first. Its answer reaches setleftviewData,
            // which then opens the task picker.
            if (gameId.equals("100")) {
                acNewPresenters.setleftview(gameId);
            } else {
                taskLayoutClick();
            }
        }
    }

    /**
     * 修改页面适配
     */
    private void modifyView() {
        // Every call starts from a baseline: role row shown, layout_4 shown, layout_1 hidden and
        // all entered texts cleared. Each game branch then hides rows and sets hints. two_type is
        // not part of the baseline, so an unlisted game keeps whatever visibility was left before.
        js_text.setVisibility(View.VISIBLE);
        js_line_layout.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.GONE);
        layout_4.setVisibility(View.VISIBLE);
        //设置两种订单内容为空
        js_text_cm.setText("");
        rw_text_cm.setText("");
        // The text was just cleared, so this always shows rw_text_cm and hides rw_text_cm2.
        setrwTextSize();
        two_type_name.setText("");


        //默认交单属性
        rw_title.setText(this.acNewPresenters.orderType == 1 ? DAI_TIT_STR : PEI_TIT_STR);
        // Game "110" uses the picker rows only for 排位赛. Every other type switches to the layout_1
        // tag row.
        if ("110".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                //判断交单属性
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

            // For 宝典 the role row is shown again and the task hints switch from choosing to
            // typing.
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


            // Order matters here. An orderType of 2 wins over any type, then 排位赛 and 巅峰赛 are
            // checked, and every other type shows the hero row titled "英雄名称".
            if (this.acNewPresenters.orderType == 2) {
                js_text.setVisibility(View.GONE);
                js_line_layout.setVisibility(View.GONE);
                rw_text_cm.setHint(PEI_CHOICE_STR);
                rw_text_cm2.setHint(PEI_CHOICE_STR);
            } else if ("排位赛".equals(gameTypeName))

            {
                //判断交单属性
                rw_text_cm.setHint(CHOICE_STR);
                rw_text_cm2.setHint(CHOICE_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            } else if ("巅峰赛".equals(gameTypeName)) {
                //判断交单属性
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
            // Game "100" shows the ranking-type row by default; 代币 and 宝典 hide it and show the
            // role row instead.
            two_type.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            two_type_title.setText("排位类型");

            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(acNewPresenters.orderType == 1 ? CHOICE_STR : PEI_CHOICE_STR);
            rw_text_cm2.setHint(acNewPresenters.orderType == 1 ? CHOICE_STR : PEI_CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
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

            // Runs after the type branches, so for orderType 2 the role row is hidden even for 代币
            // and 宝典.
            if (this.acNewPresenters.orderType == 2) {
                js_text.setVisibility(View.GONE);
                js_line_layout.setVisibility(View.GONE);
            }
        } else if ("124".equals(gameId)) {
            // Games "124" and "133" always ask for a ranking type and never for role information.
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

    /**
     * 清除托管发单缓存
     */
    private void clearCache() {
        // Overwrites the stored escrow cache under CACHNAME2 with an all-empty model instead of
        // removing it. A later read in click() therefore still parses, and finds a game ID of "".
        TgSelectCacheModel2 cacheModel = new TgSelectCacheModel2();
        cacheModel.setGameId("");
        cacheModel.setGameType("");
        cacheModel.setGanmeAccount("");
        cacheModel.setGanmePassWord("");
        cacheModel.setPhoneNumber("");
        cacheModel.setGanmeRole("");
        cacheModel.setLoginType("");
        cacheModel.setCheckAppoint(false);
        cacheModel.setPrice("");
        cacheModel.setAppointHero("");
        cacheModel.setInsurance("");
        cacheModel.setInsurancePrice("");
        cacheModel.setSpecialRequirements(false);
        cacheModel.setOrderLocationData("");
        cacheModel.setOrderLocation("");
        SPHelper.putFixedString(getActivity(), TgSelectCacheModel2.CACHNAME2, GsonTools.createGsonString(cacheModel));
    }

    /**
     * xUtils sends clicks on every listed view to this private method. An ID without a matching
     * case is ignored by the switch.
     */
    @Event({R.id.game_title
            , R.id.two_type
            , R.id.two_type_name
            , R.id.two_combat
            , R.id.rw_text_cm2
            , R.id.rw_text_cm
            , R.id.js_text_cm
            , R.id.js_text
            , R.id.next_text
            , R.id.game2_title
            , 2131367916
            , R.id.rl_task1, R.id.rl_task2
            , R.id.rl_task3, R.id.rl_task4, R.id.rl_task5, R.id.rl_activity1, R.id.rl_activity2})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.game_title:
            // Reopens the game dialog. The committed selection stays as it is until the user
            // confirms a type for the new candidate game.
            case R.id.game2_title:
                //选择代练游戏
                msorder();
                break;
            case R.id.two_type:
            case R.id.two_type_name:
                //代练类型选择
                leftlineaClick();
                break;
            case R.id.rw_text_cm:
            case R.id.rw_text_cm2:
            case R.id.two_combat:
                //任务选择
                taskLayoutClick();
                break;
            case R.id.js_text:
            case R.id.js_text_cm:
                //角色信息
                cliclroleInfo();
                break;
            case R.id.next_text:
                // Before validating, checks the stored escrow cache against the current form. It
                // is wiped when its game ID differs from gameId, or when it has the same game but
                // a game type other than the presenter's orderType as a string. For example, a
                // cache of "100"/"1" with orderType 2 is cleared.
                final String json = SPHelper.getFixedString(getActivity(), TgSelectCacheModel2.CACHNAME2, "");
                final String orderType = acNewPresenters.orderType + "";
                if (!TextUtils.isEmpty(json)) {
                    TgSelectCacheModel2 cacheModel;
                    cacheModel = GsonTools.changeGsonToBean(json, TgSelectCacheModel2.class);
                    if (!cacheModel.getGameId().equals(gameId)) {//游戏不一样
                        clearCache();
                    } else if (cacheModel.getGameId().equals(gameId)) {//代练类型--游戏类别
                        if (!cacheModel.getGameType().equals(orderType)) {
                            clearCache();
                        }
                    }
                }
                //点击下一步
                clickNextText();
                break;

            // Tags 1 to 7 map to changeHyTask indexes. Each click also sends its own analytics
            // event.
            case R.id.rl_task1: {
                //周胜20
                changeHyTask(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_141");
            }
            break;
            case R.id.rl_task2: {
                //日常+活跃100
                changeHyTask(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_142");
            }
            break;
            case R.id.rl_task3: {
                //1次叛忍
                changeHyTask(3);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_143");
            }
            break;
            case R.id.rl_task4: {
                //2次叛忍
                changeHyTask(4);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_144");
            }
            break;
            case R.id.rl_task5: {
                //3次叛忍
                changeHyTask(5);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_145");
            }
            break;
            case R.id.rl_activity1: {
                //要塞50
                changeHyTask(6);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_146");
            }
            break;
            case R.id.rl_activity2: {
                //天地拿称号
                changeHyTask(7);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_147");
            }
            break;
        }
    }

    /**
     * 代练从新选择
     */
    private void taskLayoutClick() {
        // Opens the picker that fills the task field, chosen from gameId, gameTypeName, orderType
        // and orderTypeName. The last argument is a tag the presenter returns with the result;
        // selectzl, for example, checks it against "loljcc_p". Game "110" with a type other than
        // 排位赛, and any unlisted game, opens nothing.
        if ("110".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "hyrz");
            }
        } else if ("107".equals(gameId)) {
            if (this.acNewPresenters.orderType == 1) {
                if ("排位赛".equals(gameTypeName)) {
                    //第四步输入任务名称
                    this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzry1");
                } else if ("巅峰赛".equals(gameTypeName)) {
                    //第四步输入任务名称
                    //只需要输入分数
                    this.acNewPresenters.inputbranch(gameId, "wzry2");
                } else {
                    //第四
                    this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzry3");
                }
            } else {
                // Any orderType other than 1 for game "107" uses the same current-rank popup and
                // tag as 排位赛.
                this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzry1");
            }
        } else if ("239".equals(gameId)) {
            //具体条件比如段位等
            String type = "";
            if ("定位赛".equals(gameTypeName)) {
                type = "loljcc_d";
            } else if ("宝典".equals(gameTypeName)) {
                type = "loljcc_bd";
            } else {
                type = "loljcc_p";
            }

            if ("loljcc_bd".equals(type)) {
                this.acNewPresenters.initTrurwEditDialog(type);
            } else {
                this.acNewPresenters.initOptionPicker(null, this.acNewPresenters.getGameModejccDatas(), currentDuanTierList, null, 0, -1, type, "游戏模式", cgameId);
            }
        } else if ("156".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lolsy_p");
            } else if ("峡谷之巅".equals(gameTypeName)) {

                this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lolsy_x");
            } else {
                this.acNewPresenters.initOptionPicker(null, this.acNewPresenters.getLastlolsyWheeldatas(), null, null, 0, -1, "lolsy_d", "上赛季段位", cgameId);
            }
        } else if ("100".equals(gameId)) {
            // The companion branch for game "100" keys on orderTypeName from the "duan/cang"
            // picker. 定位赛 opens the last-season picker, while 段位 and 场次 open the current-rank
            // popup.
            if (this.acNewPresenters.orderType == 2) {
                if (orderTypeName.equals("定位赛")) {
                    this.acNewPresenters.initOptionPicker(null, this.acNewPresenters.getLastjccWheeldatas(), null, null, 0, -1, "lol_d", "上赛季段位", cgameId);
                } else {
                    this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lol_p_d");
                }
            } else {
                if ("排位赛".equals(gameTypeName)) {
                    this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lol1");
                } else if ("晋级赛".equals(gameTypeName)) {
                    this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lol2");
                } else if ("代币".equals(gameTypeName)) {
                    this.acNewPresenters.initOptionPicker(null, this.acNewPresenters.getGameModeDatas(), null, null, 0, -1, "lol4", "游戏模式", cgameId);
                } else if ("宝典".equals(gameTypeName)) {
                    this.acNewPresenters.initOptionPicker(null, this.acNewPresenters.getGameModeDatas2(), null, null, 0, -1, "lol5", "游戏模式", cgameId);
                } else {
                    // Any other type for game "100", including "", opens the last-season picker.
                    // Its data is passed as the third argument, not the second.
                    this.acNewPresenters.initOptionPicker(null, null, this.acNewPresenters.getNewlastSeasonDatas(), null, 0, -1, "lol3", "上赛季段位", cgameId);
                }
            }
        } else if ("124".equals(gameId)) {
            this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "hpjy");
        } else if ("121".equals(gameId)) {
            this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "qqfcsy");
        } else if ("138".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "ydzy");
            } else if ("宝典".equals(gameTypeName)) {
                // Game "138" with 宝典 reuses the "lol5" tag and mode data of game "100".
                this.acNewPresenters.initOptionPicker(null, this.acNewPresenters.getGameModeDatas2(), null, null, 0, -1, "lol5", "游戏模式", cgameId);
            } else {
                this.acNewPresenters.initOptionPicker(null, null, this.acNewPresenters.getNewlastSeasonDatas(), null, 0, -1, "ydzy2", "上赛季段位", cgameId);
            }
        } else if ("136".equals(gameId)) {
            this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "ppkdc");
        } else if ("133".equals(gameId)) {
            this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "cfhx");
        } else if ("101".equals(gameId)) {
            // Game "101" labels the popup 当前等级 instead of 当前段位.
            this.acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前等级", "mshjf");
        }
    }

    /**
     * 控制左侧
     */
    private void leftlineaClick() {
        // Opens the presenter's ranking-type picker for the committed game; the answer comes back
        // through setleftviewData.
        acNewPresenters.setleftview(gameId);
    }

    /**
     * Fills the ranking type and moves straight on to the task picker, which chains the two steps.
     */
    public void setleftviewData(String category) {
        two_type_name.setText(category);
        taskLayoutClick();
    }

    /**
     * 点击下一步
     */
    private void clickNextText() {
        // Hides the old token-shortage notice before the new check, so a stale message does not
        // stay visible while requests run.
        tvComm.setVisibility(View.GONE);
        if (!filterRqust()) {
            return;
        }

        // filterRqust does not look at the area, so a missing area is caught here before top is
        // built.
        if (areaEntity == null) {
            ToastUtils.showShort("请选择完整信息");
            return;
        }
        StringBuilder dataTop = new StringBuilder();
        String tag = "";
        // The "陪练 " prefix applies to companion orders (orderType 2) for games "100" and "107"
        // with 段位. For game "100" with 定位赛 it applies whatever the orderType.
        if (this.acNewPresenters.orderType == 2 && (gameId.equals("100") || gameId.equals("107")) && orderTypeName.equals("段位")) {
            tag = "陪练 ";
        }
        if (gameId.equals("100") && orderTypeName.equals("定位赛")) {
            tag = "陪练 ";
        }

        String title;
        // Games "100", "124" and "133" put the ranking type before the title. For example, tag "",
        // rankingType "单双排" and fixedTitle "a--b" give "单双排 a--b".
        if (gameId.equals("100") || gameId.equals("124") || gameId.equals("133")) {
            //拼接排位类型
            title = tag + rankingType + " " + fixedTitle;
        } else if (gameId.equals("107")) {
            //王者荣耀
            title = tag + fixedTitle;
        } else {
            title = fixedTitle;

        }

        //区服id + 任务标题 + 附加标题 + 类型
        dataTop.append(areaEntity.getZoneServerID())
                .append("&")
                .append(title)
                .append("&")
                .append(editTitle)
                .append("&")
                .append(this.acNewPresenters.orderType == 1 ? gameTypeName : orderTypeName);
        top = dataTop.toString();

        ranking_type = "";
        // The ranking type is passed on only when its row is visible. Games "100", "124" and "133"
        // get a trailing space.
        if (two_type_name.getVisibility() == View.VISIBLE) {
            if (gameId.equals("100") || gameId.equals("124") || gameId.equals("133")) {
                ranking_type = two_type_name.getText() + " ";
            } else {
                ranking_type = two_type_name.getText().toString();
            }
        }

        // For companion orders on game "100" the ranking type is put first. Then the tag goes in
        // front and "--" becomes "-": "a--b" with rankingType "R" and tag "陪练 " ends as "陪练 R
        // a-b".
        if (requstMoney != null) {
            requstMoney = requstMoney.trim();
            if (this.acNewPresenters.orderType == 2 && gameId.equals("100")) {
                requstMoney = rankingType + " " + requstMoney;
            }

            requstMoney = tag + requstMoney.replace("--", "-");
        }
        top = top.replace("--", "-");
        LogUtil.e("~~~~~~~~~~~~~~~~~~~~~~ " + top);
        LogUtil.e("~~~~~~~~~~~~~~~~~~~~~~ " + requstMoney);
        // Computed now from gameTypeName and kept in a field for jumpNext, which runs after the
        // async callbacks.
        levelType = getLevlType();
        MobclickAgent.onEvent(MyApplication.getInstance(), "Trusteeshipa_Next");
        // Starts the async chain: price request, then balance check, then the publish screen.
        minimumPrice(top);
    }

    /**
     * Set in clickNextText and read later in userInfoList. They must be fields because the
     * callbacks run after clickNextText has returned.
     */
    private String top, ranking_type;
    private int levelType;

    /**
     * Split out of top by minimumPrice and sent with the price request.
     */
    private String zoneServerID;
    private String gradeRune;

    //传参获取
    String requstMoney = "";

    //任务标签选中状态
    private boolean checkTask1 = false, checkTask2 = false;
    /**
     * -1 means none of the three single-choice tags is picked; otherwise it holds 3, 4 or 5, the
     * changeHyTask index of the picked tag.
     */
    private int checkTask = -1;
    private boolean checkActivity1 = false, checkActivity2 = false;

    /**
     * First row of the price result. zeroPrice is its midprice times value, in tokens.
     */
    NewRecommendPrice recommendPrice;
    private int zeroPrice;
    /**
     * Multiplier string from GetSysParam. integralNumber2 is the token balance from the balance
     * request.
     */
    private String value;
    private int integralNumber2;
    private Disposable priceDisposable;

    /**
     * 推荐价格接口
     *
     * @param title
     * @param zoneServerID
     * @param gradeRune
     * @param levelingType 接单属性 （是否是陪练）
     */
    private void recommendPrice(String title, String zoneServerID, String gradeRune, int levelingType) {
        // The loading dialog shown here is dismissed in GetHttp's onNext or onError. It stays up
        // if the request never completes.
        Util.showDialog(getActivity().getSupportFragmentManager());
        // Names and values are parallel lists matched by position, so a new parameter needs an
        // entry in both at the same index.
        String[] Paramsparams = {"Title", "ZoneServerID", "ShopID", "LevelingType", "PriceType", "TimeStamp"};
        List<String> nameList = new ArrayList<>();
        nameList.add(title);
        nameList.add(zoneServerID);
        nameList.add("228547114051833856");
        //等级铭文UI
        nameList.add(gradeRune);
        //判断陪练
        nameList.add((levelingType == 2 ? 1 : 0) + "");
        //时间戳
        nameList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(-1, "escrowBilling/GetTGRecommendPrice", Paramsparams, nameList);
    }

    /**
     * 获取预估报价
     */
    private void minimumPrice(String str) {
        // Keeps part 0 as the zone ID and part 3 as gradeRune. String.split drops trailing empty
        // parts, so when the type part is "" only three parts remain and gradeRune keeps its
        // earlier value, null on the first call. For "12&t&&排位赛" the result is "12" and "排位赛".
        String[] split = str.split("&");
        for (int i = 0; i < split.length; i++) {
            if (i == 0) {
                zoneServerID = split[0];
            } else if (i == 3) {
                gradeRune = split[3];
            }
        }
        // The Title sent is requstMoney, not top; top only supplies the zone and the type.
        recommendPrice(requstMoney, zoneServerID, gradeRune, this.acNewPresenters.orderType);
    }

    /**
     * 接口网络
     */
    public void GetHttp(final int isNext, String url, String[] Params, List<String> nameList) {
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // the callbacks can touch views.
        Observable.getInstance().GetHttp(url, Params, nameList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        priceDisposable = d;
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        LogUtil.e("0元发单:" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only a ReturnCode of 1 with a non-empty Result goes on. Any other
                            // code or an empty list ends the flow with only the loading dialog
                            // dismissed.
                            boolean ifSuccess = object.getInt("ReturnCode") == 1;
                            if (ifSuccess) {
                                List<NewRecommendPrice> data = GsonTools.fromJsonArray(object.getString("Result"), NewRecommendPrice.class);
                                if (data.size() > 0) {
                                    recommendPrice = data.get(0);
                                    String minPrice = recommendPrice.getMidprice();
                                    recommendPrice.getMinprice2();
                                    // Midprice "30" and value "10" give zeroPrice 300. A decimal
                                    // midprice or a null value makes parseInt throw into the catch
                                    // and stops the flow. A product above Integer.MAX_VALUE wraps
                                    // around silently.
                                    int priceInt = Integer.parseInt(minPrice);
                                    zeroPrice = priceInt * Integer.parseInt(value);
                                    //获取账号代币
                                    userInfoList();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("数据异常请重试");
                            if (value == null) {
                                GetSysParam();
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
     * 余额查询
     */
    private void userInfoList() {
        // A failed balance request shows a toast; cancellations are ignored.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    UserInfoListBean bean = GsonTools.changeGsonToBean(str, UserInfoListBean.class);
                    String totalmoney = bean.getSumBal() + "";
                    String freezemoney = bean.getFreezeBal() + "";
                    String integralNumber = bean.getIntegralNumber() + "";
                    // A balance of 250 with zeroPrice 300 gives -50 and shows the shortage notice
                    // with 300. A balance of exactly 300 gives 0 and goes on to the publish
                    // screen.
                    integralNumber2 = Integer.parseInt(integralNumber);
                    float money = Integer.parseInt(value);
                    boolean isGo = integralNumber2 - zeroPrice >= 0;
                    if (isGo) {
                        tvComm.setVisibility(View.GONE);
                        jumpNext(top, levelType, ranking_type, integralNumber2, zeroPrice);
                    } else {
                        tvComm.setVisibility(View.VISIBLE);
                        tvComm.setText("代币不足，该任务最低" + zeroPrice + "代币，请重新设置代练任务");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showShort("数据异常请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void jumpNext(String top, int levelType, String ranking_type, float money, int cmoney) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ZeroPublishAc.class);
        // Header for the publish screen as game/server/area.
        String a = gameName + "/" + areaEntity.getServerName() + "/" + areaEntity.getValue();
        // areaZoneList is copied into an ArrayList so that putExtra stores it as Serializable.
        // CurrInfo carries the hero count only for game "107" orders that are neither 荣耀战力 nor
        // companion orders (orderType 2).
        intent.putExtra("title", a)
                .putExtra("requstMoney", requstMoney)
                .putExtra("GameID", gameId)
                .putExtra("list", new ArrayList(areaZoneList))
                .putExtra("top", top)
                .putExtra("LevelType", levelType)
                .putExtra("ranking_type", ranking_type)
                .putExtra("ordertype", acNewPresenters.orderType)
                .putExtra("money2", money)
                .putExtra("value", value)
                .putExtra("zeroPrice", cmoney)
                .putExtra("CurrInfo", ("107".equals(gameId) && !gameTypeName.equals("荣耀战力") && acNewPresenters.orderType != 2) ? "英雄数量" + acNewPresenters.getInscriptionHeroes() + "个" : "");
        // Started for a result with request code 1001.
        startActivityForResult(intent, 1001);
    }

    /**
     * 配置表获取代币
     */
    private void GetSysParam() {

        // Reads the system parameter "1140". A missing or null Value, bad JSON or a failed request
        // leaves value unchanged.
        Observable.getInstance().GetSysParam("1140")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String str) {
                        LogUtil.e("代币:" + str);
                        if (!TextUtils.isEmpty(str)) {
                            try {
                                JSONObject object = new JSONObject(str);
                                if (!object.isNull("Value")) {
                                    value = object.getString("Value");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
     * 点击下一步，验证筛选信息
     *
     * @return true表示验证通过；false表示验证不通过
     */
    private boolean filterRqust() {
        // Validates the form for the committed game and builds fixedTitle and requstMoney, and for
        // some games rankingType and editTitle. Logged-out users (user ID 0) go to the login
        // screen first. Games "156" and "239" use separate ifs; the rest use an else-if chain.
        // Unlisted games pass without changing the titles.
        if (Util.getUserId() == 0) {
            startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
            return false;
        }
        if ("156".equals(gameId)) {

            // Fails when the task text is empty or still equals the choice prompt.
            if ("".equals(rw_text_cm.getText().toString().trim()) || rw_text_cm.getText().toString().equals(CHOICE_STR)) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            LogUtil.e("gameTypeName:" + gameTypeName);
            // For 峡谷之巅 the type name and a space go before the task text in both strings.
            fixedTitle = (gameTypeName.equals("峡谷之巅") ? gameTypeName + " " : "") + rw_text_cm.getText().toString().trim();
            requstMoney = (gameTypeName.equals("峡谷之巅") ? gameTypeName + " " : "") + rw_text_cm.getText().toString().trim();
        }
        if ("239".equals(gameId)) {

            if ("".equals(rw_text_cm.getText().toString().trim()) || rw_text_cm.getText().toString().equals(CHOICE_STR)) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }

            if ("宝典".equals(gameTypeName)) {
                if ("".equals(js_text_cm.getText().toString().trim()
                ) || js_text_cm.getText().toString().equals(JS_CHOICE_STR)) {
                    ToastUtils.showLong(JS_CHOICE_STR);
                    return false;
                }
            }

            // The role text is added with a leading space only when present: task "A" with role
            // "B" gives "A B", and with no role gives "A".
            String cmjs = js_text_cm.getText().toString().trim();
            cmjs = "".equals(cmjs) ? "" : " " + cmjs;
            fixedTitle = rw_text_cm.getText().toString().trim() + cmjs;
            requstMoney = rw_text_cm.getText().toString().trim() + cmjs;
        }

        if ("110".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                if ("".equals(js_text_cm.getText().toString().trim()
                ) || js_text_cm.getText().toString().equals(JS_CHOICE_STR)) {
                    ToastUtils.showLong(JS_CHOICE_STR);
                    return false;
                }
                if ("".equals(rw_text_cm.getText().toString().trim()
                ) || rw_text_cm.getText().toString().equals("请选择任务订单")) {
                    ToastUtils.showLong("请选择任务订单");
                    return false;
                }
                //任务详情向后台传参
                fixedTitle = rw_text_cm.getText().toString().trim() + " " + this.acNewPresenters.getHyrz();
                requstMoney = rw_text_cm.getText().toString().trim();
            } else {
                // Other types of game "110" need at least one tag. The price text is a fixed
                // prefix plus the fixedTitle rebuilt here from the tag flags.
                if ((!checkTask1) && (!checkTask2) && (checkTask == -1) && (!checkActivity1) && (!checkActivity2)) {
                    ToastUtils.showLong("至少需要选择一项");
                    return false;
                }
                fixedTitle = buildHyTaskTitle();
                String fyTitle = "火影忍者";
                requstMoney = fyTitle + fixedTitle;
            }

        } else if ("107".equals(gameId)) {

            // Companion orders on game "107" need only the task text.
            if (this.acNewPresenters.orderType == 2) {
                if ("".equals(rw_text_cm.getText().toString().trim()
                ) || rw_text_cm.getText().toString().equals("请选择任务订单")) {
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                fixedTitle = rw_text_cm.getText().toString().trim();
                requstMoney = rw_text_cm.getText().toString().trim();
            } else {
                // editTitle always carries the inscription level. The role text is required for
                // every non-companion type, then each type builds its own price text and title.
                editTitle = "铭文" + acNewPresenters.getInscriptionNum() + "级";
                if ("".equals(js_text_cm.getText().toString().trim()
                ) && this.acNewPresenters.orderType != 2) {
                    ToastUtils.showLong(JS_CHOICE_STR);
                    return false;
                }
                if ("排位赛".equals(gameTypeName)) {
                    if ("".equals(rw_text_cm.getText().toString().trim()
                    )) {
                        ToastUtils.showLong(CHOICE_STR);
                        return false;
                    }
                    requstMoney = rw_text_cm.getText().toString().trim() + " 铭文" + acNewPresenters.getInscriptionNum() + "级";
                    fixedTitle = rw_text_cm.getText().toString().trim();
                } else if ("巅峰赛".equals(gameTypeName)) {
                    if ("".equals(rw_text_cm.getText().toString().trim()
                    )) {
                        ToastUtils.showLong(CHOICE_STR);
                        return false;
                    }
                    requstMoney = gameTypeName + " " + rw_text_cm.getText().toString().trim() + " 铭文" + acNewPresenters.getInscriptionNum() + "级";
                    fixedTitle = gameTypeName + " " + rw_text_cm.getText().toString().trim();
                } else {
                    if ("".equals(rw_text_cm.getText().toString().trim()
                    )) {
                        ToastUtils.showLong(CHOICE_STR);
                        return false;
                    }
                    if ("".equals(two_type_name.getText().toString().trim())) {
                        ToastUtils.showLong("请选择英雄名称");
                        return false;
                    }
                    String str = "";
                    // The peak-score part is added only when the presenter holds a score. For
                    // example, zlData "a--b", cpmess "c", score "1500" and level "5" give "战力a--b
                    // c 巅峰赛1500分 铭文5级".
                    if (!TextUtils.isEmpty(this.acNewPresenters.zldfsfens)) {
                        str = " 巅峰赛" + this.acNewPresenters.zldfsfens + "分";
                    }
                    requstMoney = "战力" + zlData + " " + this.cpmess + str + " 铭文" + acNewPresenters.getInscriptionNum() + "级";
                    fixedTitle = two_type_name.getText() + "战力" + zlData + " " + this.cpmess + str;
                }
            }
        } else if ("100".equals(gameId)) {

            // 代币 and 宝典 need task and role text and return early, so rankingType stays as
            // initrqust left it.
            if ("代币".equals(gameTypeName) || "宝典".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim()
                )) {
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                if ("".equals(js_text_cm.getText().toString().trim()
                )) {
                    ToastUtils.showLong(JS_CHOICE_STR);
                    return false;
                }
                fixedTitle = gameTypeName + this.acNewPresenters.xmfyaoq + " " + js_text_cm.getText().toString() + " " + this.acNewPresenters.cugameType;
                requstMoney = gameTypeName + this.acNewPresenters.xmfyaoq + " " + js_text_cm.getText().toString() + " " + this.acNewPresenters.cugameType;
                return true;
            }
            if ("".equals(two_type_name.getText().toString().trim())) {
                ToastUtils.showLong("请选择排位类型");
                return false;
            }

            if ("".equals(rw_text_cm.getText().toString().trim()
            )) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }

            // The ranking type is kept for clickNextText. For 排位赛, editTitle wraps cpmess in
            // parentheses unless the inscription level is "0", and the title is zlData.
            rankingType = two_type_name.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
            if ("排位赛".equals(gameTypeName)) {
                editTitle = "0".equals(acNewPresenters.getInscriptionNum()) ? "" : "(" + cpmess + ")";
                fixedTitle = zlData;
            } else if ("巅峰赛".equals(gameTypeName)) {
                fixedTitle = rw_text_cm.getText().toString().trim();
            } else {
                fixedTitle = rw_text_cm.getText().toString().trim();
            }
        } else if ("124".equals(gameId)) {
            if ("".equals(two_type_name.getText().toString().trim())) {
                ToastUtils.showLong("请选择排位类型");
                return false;
            }

            if ("".equals(rw_text_cm.getText().toString().trim()
            )) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            // Game "124" adds the parentheses only when cpmess is set, whereas game "133" below
            // always adds them, giving "()" when cpmess is empty.
            editTitle = !TextUtils.isEmpty(cpmess) ? "(" + cpmess + ")" : "";
            rankingType = two_type_name.getText().toString();
            fixedTitle = zlData;
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("121".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim()
            )) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("138".equals(gameId)) {
            // 宝典 for game "138" follows the same path and early return as game "100".
            if ("宝典".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim()
                )) {
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                if ("".equals(js_text_cm.getText().toString().trim()
                )) {
                    ToastUtils.showLong(JS_CHOICE_STR);
                    return false;
                }
                fixedTitle = gameTypeName + this.acNewPresenters.xmfyaoq + " " + js_text_cm.getText().toString() + " " + this.acNewPresenters.cugameType;
                requstMoney = gameTypeName + this.acNewPresenters.xmfyaoq + " " + js_text_cm.getText().toString() + " " + this.acNewPresenters.cugameType;
                return true;
            }

            if ("".equals(rw_text_cm.getText().toString().trim()
            )) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            rankingType = two_type_name.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
            // For 排位赛 the title is the task text; for other types it is zlData, with cpmess as the
            // extra title.
            if ("排位赛".equals(gameTypeName)) {
                fixedTitle = requstMoney;
            } else {
                editTitle = cpmess;
                fixedTitle = zlData;
            }
        } else if ("136".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim()
            )) {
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

            if ("".equals(rw_text_cm.getText().toString().trim()
            )) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }

            editTitle = "(" + cpmess + ")";
            fixedTitle = zlData;
            rankingType = two_type_name.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("101".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim()
            )) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
        }
        return true;
    }

    /**
     * 点击角色信息
     */
    private void cliclroleInfo() {
        // Opens the presenter's role-information step with the current task text; the answer comes
        // back through setCliclroleInfo.
        acNewPresenters.setjsInfo(gameId, gameTypeName, rw_text_cm.getText().toString());
    }

    public void setCliclroleInfo(String jsInfo, String time) {
        js_text_cm.setText(jsInfo);
    }

    public void selectzl(String zldatatime, String grade, String type, String cpmess) {
        // Three formats. zldatatime "A", grade "B" and no cpmess give "A--B". With cpmess "C", the
        // "loljcc_p" tag gives "A--B (C)" and any other tag gives "A--B(C)". zlData always stays
        // "A--B", and an empty cpmess leaves the previous cpmess field untouched.
        if (TextUtils.isEmpty(cpmess)) {
            //设置UI完整版数据
            rw_text_cm.setText(zldatatime + "-" + "-" + grade);
            zlData = rw_text_cm.getText().toString();
        } else if (type.equals("loljcc_p")) {
            this.cpmess = cpmess;
            //设置UI完整版数据
            zlData = zldatatime + "-" + "-" + grade;
            rw_text_cm.setText(zldatatime + "-" + "-" + grade + " (" + cpmess + ")");

        } else {
            this.cpmess = cpmess;
            //设置UI完整版数据
            zlData = zldatatime + "-" + "-" + grade;
            rw_text_cm.setText(zldatatime + "-" + "-" + grade + "(" + cpmess + ")");
        }

        LogUtil.e("任务标题");

        // Refreshes the long-text view, then moves straight to the role step if that row is
        // visible.
        setrwTextSize();
        nexJsText();
    }

    private void nexJsText() {
        // Chains to the role step only when modifyView left the role row visible for this game and
        // type.
        if (js_line_layout.getVisibility() == View.VISIBLE) {
            cliclroleInfo();
        }
    }

    public void selectzl(String data, String grade) {
        // Stores the picked text as-is, with no "--" joining.
        zlData = data;
        rw_text_cm.setText(data);
        setrwTextSize();
        nexJsText();
    }

    public void selectGrade(String zldatatime, String grade) {
        zlData = zldatatime;
        rw_text_cm.setText(zlData);
        setrwTextSize();
        nexJsText();
    }

    public void selectCang(String cang) {
        // Sets the task text without calling setrwTextSize, so rw_text_cm2 and the visibility
        // switch are not updated.
        rw_text_cm.setText(cang);
    }

    public void setCache(SelectCacheModel2 cacheModel2) {
        // Restores the two values that live only in fields and not in any view.
        zlData = cacheModel2.getZlData();
        cpmess = cacheModel2.getCpmess();
    }

    /**
     * 根据游戏类型获取代练等级类型
     *
     * @return
     */
    private int getLevlType() {
        // 排位赛 maps to 10, 晋级赛 to 11, 定位赛 to 12, 巅峰赛 to 13 and 荣耀战力 to 15. Any other name,
        // including the "" left by the "duan/cang" branch, maps to 14.
        int type = 0;
        if ("排位赛".equals(gameTypeName)) {
            type = 10;
        } else if ("晋级赛".equals(gameTypeName)) {
            type = 11;
        } else if ("定位赛".equals(gameTypeName)) {
            type = 12;
        } else if ("巅峰赛".equals(gameTypeName)) {
            type = 13;
        } else if ("荣耀战力".equals(gameTypeName)) {
            type = 15;
        } else {
            type = 14;
        }

        return type;
    }

    private String buildHyTaskTitle() {
        String task3Str = checkTask == -1 ? "" : checkTask == 3 ? "1次叛忍 " : checkTask == 4 ? "2次叛忍 " : "3次叛忍 ";
        return (checkTask1 ? "周胜20 " : "") + (checkTask2 ? "日常+活跃100 " : "") + task3Str
                + (checkActivity1 ? "要塞50分 " : "") + (checkActivity2 ? "天地拿称号" : "");
    }

    public void initrqust() {
        // Clears the type names and all title parts. Tag flags and the committed game and area are
        // not touched. The null check allows a call before initView has created the presenter.
        rankingType = "";
        gameTypeName = "";
        fixedTitle = "";
        requstMoney = "";
        cpmess = "";
        zlData = "";
        editTitle = "";
        orderTypeName = "";
        if (acNewPresenters != null) {
            acNewPresenters.reInitDate();
        }
    }

    /*
     * 任务标签选择
     * */
    private void changeHyTask(int type) {

        // colorBgE5 holds R.color.color_f2 and colorF0 holds R.color.color_ccc.
        int colorBgE5 = ContextCompat.getColor(getContext(), R.color.color_f2);
        int color8a = ContextCompat.getColor(getContext(), R.color.color_8a8a);
        int colorF0 = ContextCompat.getColor(getContext(), R.color.color_ccc);
        int colorblue = ContextCompat.getColor(getContext(), R.color.text_color_new_blue);

        float cornersRadius = Util.floatDip2px(getContext(), 4f);

        // Indexes 1, 2, 6 and 7 toggle on their own. Any index outside 1 to 6 reaches the final
        // else and acts as tag 7.
        if (type == 1) {
            checkTask1 = !checkTask1;
            Drawable bgOb1 = new DrawableCreator.Builder()
                    .setCornersRadius(cornersRadius)
                    .setStrokeColor(checkTask1 ? colorblue : colorBgE5)
                    .setStrokeWidth(1)
                    .setSolidColor(colorBgE5)
                    .build();

            iv_check_task1.setVisibility(checkTask1 ? View.VISIBLE : View.INVISIBLE);
            tv_task1.setTextColor(checkTask1 ? colorblue : color8a);
            tv_task1.setBackground(bgOb1);
        } else if (type == 2) {
            //日常+活跃100
            checkTask2 = !checkTask2;
            Drawable bgOb2 = new DrawableCreator.Builder()
                    .setCornersRadius(cornersRadius)
                    .setStrokeColor(checkTask2 ? colorblue : colorBgE5)
                    .setStrokeWidth(1)
                    .setSolidColor(colorBgE5)
                    .build();

            iv_check_task2.setVisibility(checkTask2 ? View.VISIBLE : View.INVISIBLE);
            tv_task2.setBackground(bgOb2);
            tv_task2.setTextColor(checkTask2 ? colorblue : color8a);
        } else if (type == 3 || type == 4 || type == 5) {
            //三项单选，再次点击取消
            if (checkTask == type) {
                checkTask = -1;
            } else {
                checkTask = type;
            }

            // bgOb4 is the picked border and bgOb5 the unpicked one, shared by the three radio
            // tags.
            Drawable bgOb4 = new DrawableCreator.Builder()
                    .setCornersRadius(cornersRadius)
                    .setStrokeColor(colorblue)
                    .setStrokeWidth(1)
                    .setSolidColor(colorBgE5)
                    .build();

            Drawable bgOb5 = new DrawableCreator.Builder()
                    .setCornersRadius(cornersRadius)
                    .setStrokeColor(colorF0)
                    .setStrokeWidth(1)
                    .setSolidColor(colorBgE5)
                    .build();

            tv_task3.setBackground(checkTask == 3 ? bgOb4 : bgOb5);
            tv_task4.setBackground(checkTask == 4 ? bgOb4 : bgOb5);
            tv_task5.setBackground(checkTask == 5 ? bgOb4 : bgOb5);

            tv_task3.setTextColor(checkTask == 3 ? colorblue : colorF0);
            tv_task4.setTextColor(checkTask == 4 ? colorblue : colorF0);
            tv_task5.setTextColor(checkTask == 5 ? colorblue : colorF0);

            iv_check_task3.setVisibility(checkTask == 3 ? View.VISIBLE : View.INVISIBLE);
            iv_check_task4.setVisibility(checkTask == 4 ? View.VISIBLE : View.INVISIBLE);
            iv_check_task5.setVisibility(checkTask == 5 ? View.VISIBLE : View.INVISIBLE);
        } else if (type == 6) {
            //要塞50
            checkActivity1 = !checkActivity1;
            Drawable bgOb6 = new DrawableCreator.Builder()
                    .setCornersRadius(cornersRadius)
                    .setStrokeColor(checkActivity1 ? colorblue : colorBgE5)
                    .setStrokeWidth(1)
                    .setSolidColor(colorBgE5)
                    .build();

            iv_check_activity1.setVisibility(checkActivity1 ? View.VISIBLE : View.INVISIBLE);
            tv_activity1.setBackground(bgOb6);
            tv_activity1.setTextColor(checkActivity1 ? colorblue : color8a);
        } else {
            checkActivity2 = !checkActivity2;
            //天地拿称号
            Drawable bgOb7 = new DrawableCreator.Builder()
                    .setCornersRadius(cornersRadius)
                    .setStrokeColor(checkActivity2 ? colorblue : colorBgE5)
                    .setStrokeWidth(1)
                    .setSolidColor(colorBgE5)
                    .build();

            iv_check_activity2.setVisibility(checkActivity2 ? View.VISIBLE : View.INVISIBLE);
            tv_activity2.setBackground(bgOb7);
            tv_activity2.setTextColor(checkActivity2 ? colorblue : color8a);
        }

        // Rebuilds fixedTitle from every flag, not just the tapped one. Tags 1 and 4 give "周胜20
        // 2次叛忍 " with its trailing space.
        String task1Str = checkTask1 ? "周胜20 " : "";
        String task2Str = checkTask2 ? "日常+活跃100 " : "";

        String task3Str = "";
        if (checkTask == -1) {
            task3Str = "";
        } else if (checkTask == 3) {
            task3Str = "1次叛忍 ";
        } else if (checkTask == 4) {
            task3Str = "2次叛忍 ";
        } else {
            task3Str = "3次叛忍 ";
        }

        String Activity1 = checkActivity1 ? "要塞50分 " : "";

        String Activity2 = checkActivity2 ? "天地拿称号" : "";

        fixedTitle = task1Str + task2Str + task3Str + Activity1 + Activity2;

        editTitle = "";
    }

    /**
     * Restores the tag flags from the cache and redraws all seven tags without toggling them. It
     * then rebuilds fixedTitle the same way changeHyTask does.
     */
    public void chechTask(SelectCacheModel2 cacheModel) {
        checkTask1 = cacheModel.isCheckTask1();
        checkTask2 = cacheModel.isCheckTask2();
        checkTask = cacheModel.getCheckTask();
        checkActivity1 = cacheModel.isCheckActivity1();
        checkActivity2 = cacheModel.isCheckActivity2();

        int colorBgE5 = ContextCompat.getColor(getContext(), R.color.color_f2);
        int color8a = ContextCompat.getColor(getContext(), R.color.color_8a8a);
        int colorF0 = ContextCompat.getColor(getContext(), R.color.color_ccc);
        int colorblue = ContextCompat.getColor(getContext(), R.color.text_color_new_blue);

        float cornersRadius = Util.floatDip2px(getContext(), 4f);

        Drawable bgOb1 = new DrawableCreator.Builder()
                .setCornersRadius(cornersRadius)
                .setStrokeColor(checkTask1 ? colorblue : colorBgE5)
                .setStrokeWidth(1)
                .setSolidColor(colorBgE5)
                .build();

        iv_check_task1.setVisibility(checkTask1 ? View.VISIBLE : View.INVISIBLE);
        tv_task1.setTextColor(checkTask1 ? colorblue : color8a);
        tv_task1.setBackground(bgOb1);

        Drawable bgOb2 = new DrawableCreator.Builder()
                .setCornersRadius(cornersRadius)
                .setStrokeColor(checkTask2 ? colorblue : colorBgE5)
                .setStrokeWidth(1)
                .setSolidColor(colorBgE5)
                .build();

        iv_check_task2.setVisibility(checkTask2 ? View.VISIBLE : View.INVISIBLE);
        tv_task2.setBackground(bgOb2);
        tv_task2.setTextColor(checkTask2 ? colorblue : color8a);


        Drawable bgOb4 = new DrawableCreator.Builder()
                .setCornersRadius(cornersRadius)
                .setStrokeColor(colorblue)
                .setStrokeWidth(1)
                .setSolidColor(colorBgE5)
                .build();

        Drawable bgOb5 = new DrawableCreator.Builder()
                .setCornersRadius(cornersRadius)
                .setStrokeColor(colorF0)
                .setStrokeWidth(1)
                .setSolidColor(colorBgE5)
                .build();

        tv_task3.setBackground(checkTask == 3 ? bgOb4 : bgOb5);
        tv_task4.setBackground(checkTask == 4 ? bgOb4 : bgOb5);
        tv_task5.setBackground(checkTask == 5 ? bgOb4 : bgOb5);

        tv_task3.setTextColor(checkTask == 3 ? colorblue : colorF0);
        tv_task4.setTextColor(checkTask == 4 ? colorblue : colorF0);
        tv_task5.setTextColor(checkTask == 5 ? colorblue : colorF0);

        iv_check_task3.setVisibility(checkTask == 3 ? View.VISIBLE : View.INVISIBLE);
        iv_check_task4.setVisibility(checkTask == 4 ? View.VISIBLE : View.INVISIBLE);
        iv_check_task5.setVisibility(checkTask == 5 ? View.VISIBLE : View.INVISIBLE);

        Drawable bgOb6 = new DrawableCreator.Builder()
                .setCornersRadius(cornersRadius)
                .setStrokeColor(checkActivity1 ? colorblue : colorBgE5)
                .setStrokeWidth(1)
                .setSolidColor(colorBgE5)
                .build();

        iv_check_activity1.setVisibility(checkActivity1 ? View.VISIBLE : View.INVISIBLE);
        tv_activity1.setBackground(bgOb6);
        tv_activity1.setTextColor(checkActivity1 ? colorblue : color8a);

        Drawable bgOb7 = new DrawableCreator.Builder()
                .setCornersRadius(cornersRadius)
                .setStrokeColor(checkActivity2 ? colorblue : colorBgE5)
                .setStrokeWidth(1)
                .setSolidColor(colorBgE5)
                .build();

        iv_check_activity2.setVisibility(checkActivity2 ? View.VISIBLE : View.INVISIBLE);
        tv_activity2.setBackground(bgOb7);
        tv_activity2.setTextColor(checkActivity2 ? colorblue : color8a);

        String task1Str = checkTask1 ? "周胜20 " : "";
        String task2Str = checkTask2 ? "日常+活跃100 " : "";

        String task3Str = "";
        // Any checkTask value other than -1, 3 or 4 falls into the else. A cached 0, for example,
        // puts "3次叛忍 " in the title while no tag shows a tick.
        if (checkTask == -1) {
            task3Str = "";
        } else if (checkTask == 3) {
            task3Str = "1次叛忍 ";
        } else if (checkTask == 4) {
            task3Str = "2次叛忍 ";
        } else {
            task3Str = "3次叛忍 ";
        }

        String Activity1 = checkActivity1 ? "要塞50分 " : "";

        String Activity2 = checkActivity2 ? "天地拿称号" : "";

        fixedTitle = task1Str + task2Str + task3Str + Activity1 + Activity2;

        editTitle = "";
    }

    private void getCurrentDuanTierListList(List<GameTierBean> data) {
        // Only game "100" is handled. A null or empty table leaves currentDuanTierList as it was.
        if (!"100".equals(gameId)) {
            return;
        }
        if (data == null || data.size() <= 0) {
            return;
        }

        // The loop does not stop at a match, so the last entry with ID 100 wins.
        for (GameTierBean current : data) {
            if (current.getGameID() == 100) {
                //晋级赛每个段位只保留一个等级
                if ("晋级赛".equals(gameTypeName)) {
                    //将筛选完的返回给等级选择器
                    List<GameTierBean.TierListBean> newTierList = new ArrayList<>();
                    for (GameTierBean.TierListBean oldLeve : current.getTierList()) {
                        GameTierBean.TierListBean newLeve = new GameTierBean.TierListBean();
                        List<GameTierBean.TierListBean.LevelListBean> newLeveltems = new ArrayList<>();
                        GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                        String levelName = oldLeve.getTierName().equals("大师") ? "" : "1";
                        levelListBean.setLevelName(levelName);
                        newLeveltems.add(levelListBean);
                        newLeve.setLevelList(newLeveltems);
                        newLeve.setTierName(oldLeve.getTierName());
                        newTierList.add(newLeve);
                    }
                    currentDuanTierList = newTierList;
                } else {
                    currentDuanTierList = current.getTierList();
                }
            }
        }
    }

    public void setrwTextSize() {
        // Both views get the same trimmed text. A 16-character text shows rw_text_cm2 and hides
        // rw_text_cm, and 15 or fewer does the opposite.
        rw_text_cm2.setText(rw_text_cm.getText().toString().trim());
        if (rw_text_cm.getText().toString().length() > 15) {
            rw_text_cm2.setVisibility(View.VISIBLE);
            rw_text_cm.setVisibility(View.GONE);
        } else {
            rw_text_cm2.setVisibility(View.GONE);
            rw_text_cm.setVisibility(View.VISIBLE);
        }
    }

    public void setjsText(String s) {
        // Sets the task field (rw_text_cm), not the role field, and refreshes the long-text view.
        rw_text_cm.setText(s);
        setrwTextSize();
    }

    public void settwotypename(String name) {
        two_type_name.setText(name);
    }

    public void setjstextcm(String name) {
        js_text_cm.setText(name);
    }

    /**
     * 游戏列表
     */
    TruGameSelectDialog.ChooseClickListener mygamedialogclick = new TruGameSelectDialog.ChooseClickListener() {
        @Override
        public void click(int pos, GameZoneServerListBean o) {
            // A picked game becomes the candidate, just as a grid tap does. A null pick sends
            // logged-out users to login, and others to SugPriceActivity with the stored
            // "ReleaseEv_TYPE" flag, which defaults to 1.
            if (o != null) {
                cgameId = o.getGameID() + "";
                cgameName = o.getGameName();

                selectgame();
            } else {
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Release_immediately_click");
                    int Releaseflag = SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);
                    startActivity(new Intent(getActivity(), SugPriceActivity.class).putExtra("type", Releaseflag));
                }
            }
        }
    };

    @Subscriber(tag = "cleanCache")
    private void cleanCache(String s) {
    }

    OptionsPickerView orderTypePickerView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (priceDisposable != null) {
            priceDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no events arrive after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause hands a snapshot of the form to the presenter unless cleanCache is set.
        if (!cleanCache) {
            acNewPresenters.destroy(createCacheMode());
        }
    }

    public SelectCacheModel2 createCacheMode() {
        // Collects the committed selection, the visible field texts, the tag flags and the
        // orderType. setTag(0) changes the live areaEntity itself, not a copy, so the form's own
        // entity also ends up with tag 0.
        SelectCacheModel2 cacheModel = new SelectCacheModel2();
        cacheModel.setZlData(zlData);
        cacheModel.setCpmess(cpmess);
        if (areaEntity != null) {
            areaEntity.setTag(0);
        }
        cacheModel.setAreaEntity(areaEntity);
        cacheModel.setGameId(gameId);
        cacheModel.setGameName(gameName);
        cacheModel.setGameTypeName(gameTypeName);
        cacheModel.setOrderTypeName(orderTypeName);
        cacheModel.setDuancang(acNewPresenters.duancang);
        cacheModel.setPwtypestr(two_type_name.getText().toString().trim());
        cacheModel.setRwstr(rw_text_cm.getText().toString().trim());
        cacheModel.setJsstr(js_text_cm.getText().toString().trim());
        cacheModel.setGamestr(game_title.getText().toString().trim());
        //任务标签
        cacheModel.setCheckTask1(checkTask1);
        cacheModel.setCheckTask2(checkTask2);
        cacheModel.setCheckTask(checkTask);
        cacheModel.setCheckActivity1(checkActivity1);
        cacheModel.setCheckActivity2(checkActivity2);
        cacheModel.setOrderType(acNewPresenters.orderType);

        return cacheModel;
    }

}
