package com.ixdador.platform.activity.trusteeship.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.entity.MarkTimesEntity;
import com.ixdador.platform.activity.release.entity.NewTypeIsOpenBean;
import com.ixdador.platform.activity.release.entity.YsAcEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.YsTaskEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.release.releasepopup.YsTaskPop;
import com.ixdador.platform.activity.trusteeship.TrusteeshipPublishAc;
import com.ixdador.platform.activity.trusteeship.adapter.TruGamesAreaAdapter;
import com.ixdador.platform.activity.trusteeship.dialog.TruGameSelectDialog;
import com.ixdador.platform.activity.trusteeship.entity.SelectCacheModel;
import com.ixdador.platform.activity.trusteeship.entity.TgSelectCacheModel2;
import com.ixdador.platform.activity.trusteeship.presenters.TruGameSelectPresenters;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.fragment.entity.IndexGameEntity;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_tru_game)
public class TruGameSelectFragment extends BaseFragment {

    public static final String DASTR = "";

    @ViewInject(R.id.img_gameicon1)
    ImageView img_game1;
    @ViewInject(R.id.txt_game1)
    TextView txt_game1;
    @ViewInject(R.id.img_gameicon2)
    ImageView img_game2;
    @ViewInject(R.id.txt_game2)
    TextView txt_game2;
    /**
     * Hold the first and second entries of the PubIndexGetGame response; both stay null until
     * handlePubIndexGame runs, and the rl_game1 and rl_game2 click cases do nothing while they are
     * null.
     */
    IndexGameEntity.ResultDTO game1;
    IndexGameEntity.ResultDTO game2;
    @ViewInject(R.id.game_layout)
    LinearLayout game_layout;
    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;

    @ViewInject(R.id.linear_layout1)
    LinearLayout linear_layout1;
    @ViewInject(R.id.cardview)
    RelativeLayout cardview;
    @ViewInject(R.id.game_title)
    TextView game_title;
    @ViewInject(R.id.game2_title)
    TextView game2_title;

    @ViewInject(R.id.two_type_title)
    TextView two_type_title;
    @ViewInject(R.id.two_type_name)
    TextView two_type_name;
    @ViewInject(R.id.two_type)
    LinearLayout two_type;
    @ViewInject(R.id.two_combat)
    LinearLayout two_combat;
    @ViewInject(R.id.view1)
    View view1;
    /***************************获取角色信息****************************/
    @ViewInject(R.id.js_text)
    TextView js_text;

    @ViewInject(R.id.js_text_cm)
    TextView js_text_cm;

    @ViewInject(R.id.rw_title)
    TextView rw_title;

    @ViewInject(R.id.rw_text_cm)
    TextView rw_text_cm;
    @ViewInject(R.id.rw_text_cm2)
    TextView rw_text_cm2;

    @ViewInject(R.id.two_line)
    LinearLayout two_line;
    @ViewInject(R.id.layout_1)
    LinearLayout layout_1;

    @ViewInject(R.id.layout_4)
    LinearLayout layout_4;

    @ViewInject(R.id.js_line_layout)
    LinearLayout js_line_layout;

    //悬赏任务
    @ViewInject(R.id.rl_task1)
    RelativeLayout rl_task1;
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


    //活动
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

    @ViewInject(R.id.layout_5)
    LinearLayout layout_5;
    @ViewInject(R.id.rl_d5rg1)
    RelativeLayout rl_d5rg1;
    @ViewInject(R.id.tv_d5rg1)
    TextView tv_d5rg1;
    @ViewInject(R.id.iv_check_d5rg1)
    ImageView iv_check_d5rg1;
    @ViewInject(R.id.rl_d5rg2)
    RelativeLayout rl_d5rg2;
    @ViewInject(R.id.tv_d5rg2)
    TextView tv_d5rg2;
    @ViewInject(R.id.iv_check_d5rg2)
    ImageView iv_check_d5rg2;


    @ViewInject(R.id.img_wz_cjbt)
    ImageView img_wz_cjbt;

    //--------------------------------
    private String gameId = "";
    /**
     * gameId, gameName, gameTypeName and orderTypeName describe the committed selection that
     * modifyView, taskLayoutClick, filterRqust and clickNextText read; they are only written once
     * a picker result is applied in setOptionsValues or setgamename.
     */
    private String gameName = "";
    private String gameTypeName = "";
    private String orderTypeName = "";

    /**
     * Candidate game picked in the game dialog or a shortcut tile; it feeds getWheelDatas and the
     * pickers, and is copied into gameId and gameName only when setOptionsValues applies a result,
     * so cancelling a picker leaves the committed game untouched.
     */
    private String cgameId = "";
    private String cgameName = "";

    /**
     * rankingType, fixedTitle and editTitle are the parts of the "top" extra that clickNextText
     * joins with "&"; filterRqust or changeHyTask fill them, and initrqust resets them to empty
     * strings whenever a new game or order type is applied.
     */
    private String rankingType = "";      //用于接口上传
    private String fixedTitle = "";
    private String editTitle = "";
    /**
     * Set only by the cleanCache event handler and never cleared here, so once it fires onPause
     * stops saving the selection for the rest of this fragment's life.
     */
    private boolean cleanCache;

    /**
     * careaEntity holds the region and server picked in the area popup; areaEntity receives it
     * when setOptionsValues commits, and clickNextText reads its server name, value and zone id.
     */
    private AreaEntity areaEntity;
    private AreaEntity careaEntity;

    @ViewInject(R.id.im_bt)
    ImageView im_bt;

    /**
     * Filled from the SelectOrderIsOpen response in GetHttp and passed to getLlwraplayout to
     * decide which order types the order-type picker lists; they stay false until a successful
     * response arrives.
     */
    private boolean openBig;
    private boolean openSmall;
    private boolean openMF;

    /**
     * Order-type names from getLlwraplayout; setOptionsValues indexes it with the picked daiType,
     * so that index must lie inside the list built for the current game.
     */
    private List<String> warpStrList = new ArrayList<>();

    private TruGameSelectPresenters acNewPresenters;
    /**
     * Full game, zone and server list set by initComplete; getWheelDatas iterates it and the game
     * dialog is built from it, so both depend on initComplete having run first.
     */
    private ArrayList<GameZoneServerListBean> gameZoneServerList;

    private List<GameZoneServerListBean.ZoneListBean> areaZoneList;
    private List<GameZoneServerListBean.ZoneListBean> cAreaZoneList;

    /**
     * Parsed once in initView from the T_GameTierlist cache; if the parse throws it stays null and
     * getWheelDatas skips the tier lookup. getWheelDatas edits tier names inside these beans, so
     * those changes last between calls.
     */
    private List<GameTierBean> currentBeanList;
    /**
     * Mark-end times for order types 19 and 20, refilled on each onResume by SelectOrderDate; they
     * are the options of the "time" popup shown for "大国标" and "小国标".
     */
    private ArrayList<String> bigTime;
    private ArrayList<String> smallTime;

    //--------------------------------------
    private StringBuilder sb;
    private String gbTypeName;
    /**
     * zlData holds the "start--end" range last picked and cpmess the extra title text that came
     * with it; both go into fixedTitle or editTitle in filterRqust and are saved by
     * createCacheMode.
     */
    private String zlData = "";
    private String cpmess = "";
    private String styleSwitch;
    /**
     * Set to true when system parameter 1200 returns Value "1"; nothing here sets it back to
     * false, and it is passed to getLlwraplayout with the other open flags.
     */
    private boolean open10V10 = false;

    public List<YsTaskEntity> yslist = new ArrayList<>();
    /**
     * Summary text sent as the "requstMoney" extra; filterRqust sets it per game and clickNextText
     * then trims it, adds prefixes and turns "--" into "-".
     */
    String requstMoney = "";

    /**
     * Sends four requests on every resume, so the open flags, system parameter and both mark-time
     * lists are refreshed whenever the fragment comes back; the answers arrive later on the main
     * thread, and until then the fields keep their earlier values.
     */
    @Override
    public void onResume() {
        super.onResume();
        SelectOrderIsOpen();
        getSysParamRule();
        SelectOrderDate("19", 19);
        SelectOrderDate("20", 20);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Registers with EventBus before anything else so the "cleanCache" event can be received,
     * reads styleSwitch (which picks between two data sources in taskLayoutClick), creates the
     * presenter before any method uses it, and parses the cached tier list.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        styleSwitch = SPHelper.getFixedString(MyApplication.getInstance(), "styleSwitch", "");
        acNewPresenters = new TruGameSelectPresenters(TruGameSelectFragment.this);
        bigTime = new ArrayList<>();
        smallTime = new ArrayList<>();
        String S_GameTier = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {
            currentBeanList = GsonTools.fromJsonArray(S_GameTier, GameTierBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These two use the NewObservable path and finish in newResultListener; SuperDiscount uses
        // postHttp instead, and the three run independently of each other.
        http_PubIndexGetGame();
        http_SuperDiscountById();
        SuperDiscount();
    }

    /**
     * Receives the "cleanCache" EventBus event, shows the game chooser (linear_layout1) again in
     * place of the summary card, and sets the flag that stops onPause from saving.
     */
    @Subscriber(tag = "cleanCache")
    private void cleanCache(String flag) {
        cleanCache = true;
        linear_layout1.setVisibility(View.VISIBLE);
        cardview.setVisibility(View.GONE);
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
     * Copies the given list into a new ArrayList (same elements) and calls initArea, which
     * restores the presenter cache; getWheelDatas and msorder rely on this having happened.
     */
    public void initComplete(List<GameZoneServerListBean> gameZoneServerList) {
        this.gameZoneServerList = new ArrayList<>(gameZoneServerList);
        LogUtil.e("托管游戏:" + this.gameZoneServerList.size());
        initArea();
    }

    /**
     * initCache runs first so the restored state is in place before, when getTruTag returns 1, the
     * task picker for the restored game opens straight away.
     */
    public void initArea() {
        acNewPresenters.initCache();
        if (acNewPresenters.getTruTag() == 1) {
            taskLayoutClick();
        }
    }

    /**
     * Parses the tier cache afresh on each call, finds game 314 and reduces the "无畏战魂" tier to one
     * level with the same name, so later edits never touch currentBeanList. It returns null when
     * parsing throws or the list is empty, and also when no game 314 is found, since tierList
     * stays null.
     */
    private List<GameTierBean.TierListBean> getWheelDatas2() {
        String S_GameTier = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {
            List<GameTierBean> gamebeanList = GsonTools.fromJsonArray(S_GameTier, GameTierBean.class);
            if (gamebeanList.size() > 0) {
                List<GameTierBean.TierListBean> tierList = null;
                for (GameTierBean bean : gamebeanList) {
                    String gameId = String.valueOf(bean.getGameID());
                    if ("314".equals(gameId)) {
                        tierList = bean.getTierList();
                        for (int i = 0; i < tierList.size(); i++) {
                            if (tierList.get(i).getTierName().equals("无畏战魂")) {
                                // Removing index 1 until one entry is left keeps only the first
                                // level: a list [a, b, c] becomes [a, c], then [a], and that
                                // single level is renamed after the tier.
                                while (tierList.get(i).getLevelList().size() > 1) {
                                    tierList.get(i).getLevelList().remove(1);
                                }
                                tierList.get(i).getLevelList().get(0).setLevelName("无畏战魂");
                            }
                        }
                        break;
                    }
                }

                return tierList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same approach as getWheelDatas2 for game 194, but two tiers, "大师" and "战神", are each cut to
     * one level named after the tier; it also returns null on an empty cache, a parse error or no
     * matching game.
     */
    private List<GameTierBean.TierListBean> getWheelDatas3() {
        String S_GameTier = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
        try {
            List<GameTierBean> gamebeanList = GsonTools.fromJsonArray(S_GameTier, GameTierBean.class);
            if (gamebeanList.size() > 0) {
                List<GameTierBean.TierListBean> tierList = null;
                for (GameTierBean bean : gamebeanList) {
                    String gameId = String.valueOf(bean.getGameID());
                    if ("194".equals(gameId)) {
                        tierList = bean.getTierList();
                        for (int i = 0; i < tierList.size(); i++) {
                            if (tierList.get(i).getTierName().equals("大师")) {
                                while (tierList.get(i).getLevelList().size() > 1) {
                                    tierList.get(i).getLevelList().remove(1);
                                }
                                tierList.get(i).getLevelList().get(0).setLevelName("大师");
                            } else if (tierList.get(i).getTierName().equals("战神")) {
                                while (tierList.get(i).getLevelList().size() > 1) {
                                    tierList.get(i).getLevelList().remove(1);
                                }
                                tierList.get(i).getLevelList().get(0).setLevelName("战神");
                            }
                        }
                        break;
                    }
                }

                return tierList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks the tier list and zone list for cgameId into currentDuanTierList_c and cAreaZoneList;
     * callers copy them into currentDuanTierList and areaZoneList afterwards. For game 156 the
     * tier list depends on gameTypeName, so this must run again once the order type is known, as
     * setOptionsValues does.
     */
    private void getWheelDatas() {
        if (currentBeanList != null && currentBeanList.size() > 0) {
            for (GameTierBean bean : currentBeanList) {
                String gameId = String.valueOf(bean.getGameID());

                // Game 156 never matches on its own id; it takes tier bean 1560 for "排位赛" or 1561
                // for "峡谷之巅". With any other type name nothing matches and currentDuanTierList_c
                // keeps the list it held before.
                if ((cgameId.equals("156") && gameTypeName.equals("排位赛") && gameId.equals("1560")) || (cgameId.equals("156") && gameTypeName.equals("峡谷之巅") && gameId.equals("1561"))) {
                    currentDuanTierList_c = bean.getTierList();
                    break;
                }

                if (cgameId.equals(gameId) && !cgameId.equals("156")) {
                    currentDuanTierList_c = bean.getTierList();
                    // For game 107 the tier "最强王者" is renamed "王者" in the bean held by
                    // currentBeanList itself, so the rename stays for later lookups too.
                    if (cgameId.equals("107")) {
                        for (GameTierBean.TierListBean tierListBean : currentDuanTierList_c) {
                            if (tierListBean.getTierName().equals("最强王者")) {
                                tierListBean.setTierName("王者");
                            }
                        }
                    }
                    break;
                }
            }
        }
        LogUtil.e("无畏契约:" + GsonTools.createGsonString(currentDuanTierList_c));
        // currentDuanTierList_ww points at the same list as currentDuanTierList_c, so the level
        // cuts below also change the list stored in _c and, through it, the beans in
        // currentBeanList.
        currentDuanTierList_ww = currentDuanTierList_c;

        if (currentDuanTierList_ww != null && currentDuanTierList_ww.size() > 0) {
            for (int i = 0; i < currentDuanTierList_ww.size(); i++) {
                if (currentDuanTierList_ww.get(i).getTierName().equals("无畏战魂")) {
                    while (currentDuanTierList_ww.get(i).getLevelList().size() > 1) {
                        currentDuanTierList_ww.get(i).getLevelList().remove(1);
                    }
                    currentDuanTierList_ww.get(i).getLevelList().get(0).setLevelName("无畏战魂");
                } else if (cgameId.equals("194")) {
                    if (currentDuanTierList_ww.get(i).getTierName().equals("大师")) {
                        while (currentDuanTierList_ww.get(i).getLevelList().size() > 1) {
                            currentDuanTierList_ww.get(i).getLevelList().remove(1);
                        }
                        currentDuanTierList_ww.get(i).getLevelList().get(0).setLevelName("大师");
                    } else if (currentDuanTierList_ww.get(i).getTierName().equals("战神")) {
                        while (currentDuanTierList_ww.get(i).getLevelList().size() > 1) {
                            currentDuanTierList_ww.get(i).getLevelList().remove(1);
                        }
                        currentDuanTierList_ww.get(i).getLevelList().get(0).setLevelName("战神");
                    }
                }

            }
        }
        LogUtil.e("无畏契约2:" + GsonTools.createGsonString(currentDuanTierList_ww));


        // Needs gameZoneServerList from initComplete. Only the first zone entry whose game id
        // matches cgameId is used, and if none matches cAreaZoneList keeps its previous value.
        for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
            String gameId = String.valueOf(gameZoneServerListBean.getGameID());
            if (cgameId.equals(gameId)) {
                cAreaZoneList = gameZoneServerListBean.getZoneList();

                // 把“默认服”移到每个大区的第一位
                for (GameZoneServerListBean.ZoneListBean zoneListBean : cAreaZoneList) {
                    for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                        String serverName = zoneListBean.getServerList().get(i).getServerName();
                        if ("默认服".equals(serverName)) {
                            // Moves a "默认服" server to index 0 of its zone; with [A, 默认服, B] and i
                            // = 1, remove(1) then add(0) gives [默认服, A, B], and the loop goes on
                            // at i = 2 with B.
                            zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                        }
                    }
                }
                break;
            }
        }
    }


    //区服 弹窗
    public void showareaRelease() {
        // Does nothing before a game's zone list has been loaded. The popup is created once and
        // reused, and each call sets it up again for the current candidate game before showing it.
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
            public void onClick(AreaEntity areaEntity, String serverName, int p, int q, int z) {
                // The picked name is expected as "server/value": "S/V" gives setServerName("S")
                // and setValue("V"); a name without "/" shows a retry toast and leaves careaEntity
                // as it was.
                String[] names = serverName.split("/");
                if (names.length <= 1) {
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                areaEntity.setValue(names[1]);
                areaEntity.setServerName(names[0]);
                careaEntity = areaEntity;
                // After the area is picked, the next step depends on orderType: 1 opens the
                // order-type picker with tag "checkGame", 3 applies the "nspl" branch of
                // setOptionsValues directly, and any other value opens the duan/cang picker.
                warpStrList = acNewPresenters.getLlwraplayout(cgameId, openBig, openSmall, openMF, open10V10);
                if (acNewPresenters.orderType == 1) {
                    acNewPresenters.initOptionPicker(orderTypePickerView, warpStrList, null, null, 0, -1, "checkGame", "选择代练类型", cgameId);
                } else if (acNewPresenters.orderType == 3) {
                    setOptionsValues(1, 0, "nspl");
                } else {
                    acNewPresenters.showduancang(cgameId, "duan/cang");
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_75");
            }
        });
        areaReleaseScreenPopup.show(getChildFragmentManager(), "");
    }

    //游戏弹窗
    public void msorder() {
        // Builds the game dialog from gameZoneServerList on each call and routes the choice to
        // mygamedialogclick.
        truGameSelectDialog = TruGameSelectDialog.create(gameZoneServerList, true, 0).setmChooseListener(mygamedialogclick);
        truGameSelectDialog.myshow(getChildFragmentManager());
    }

    /**
     * A non-null game sets the candidate game, clears the stored "ysCache" task list so an earlier
     * game's tasks are not reused, and continues to selectgame. A null game means the dialog's
     * other action: logged-out users go to login, others open SugPriceActivity with the stored
     * "ReleaseEv_TYPE", 1 by default.
     */
    TruGameSelectDialog.ChooseClickListener mygamedialogclick = new TruGameSelectDialog.ChooseClickListener() {
        @Override
        public void click(int selectPosition, GameZoneServerListBean gameZoneServerListBean) {
            if (gameZoneServerListBean != null) {
                GameZoneServerListBean checkGameIndex = gameZoneServerListBean;
                cgameId = checkGameIndex.getGameID() + "";
                cgameName = checkGameIndex.getGameName();
                SPHelper.putFixedString(getActivity(), "ysCache", "");
                selectgame();
            } else {
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "Release_immediately_click");
                int userChoiceType = SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);
                startActivity(new Intent(getActivity(), SugPriceActivity.class)
                        .putExtra("type", userChoiceType));
            }
        }
    };

    /**
     * getWheelDatas must run before the order-type picker so the tier and zone lists for cgameId
     * are ready when the user's picks come back.
     */
    private void selectgame() {
        getWheelDatas();
        acNewPresenters.showordertype(cgameId, "ordertype");
    }

    /**
     * Commits a game directly and writes gameId and cgameId together, unlike the picker path, so
     * getWheelDatas works on that game. It then shows the summary card, rebuilds the rows and
     * posts the "完成游戏选择" event.
     */
    public void setgamename(String gameId, String gameName, String gameTypeName, String gametypestr, AreaEntity areaEntity, String orderTypeName) {
        this.gameId = gameId;
        this.cgameId = gameId;
        this.gameName = gameName;
        this.gameTypeName = gameTypeName;
        this.orderTypeName = orderTypeName;
        this.areaEntity = areaEntity;
        game_title.setText(gametypestr + "");
        getWheelDatas();
        // currentDuanTierList takes the looked-up list, and for game 100
        // getCurrentDuanTierListList may then replace it with a list that depends on the type.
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
     * daiType stores the index picked in the "checkGame" branch; showTag stores the value passed
     * with it. Neither is read again in this class.
     */
    private int daiType = 0;
    private int showTag;

    /**
     * 按 ordertag 应用已选的游戏、区服和订单类型，并继续下一步选择
     */
    public void setOptionsValues(int daiType, int showTag, final String ordertag) {
        // In the "checkGame" branch gbTime is cleared first so a mark time picked for an earlier
        // order is not reused, and initrqust clears the titles and sets gameTypeName to "".
        // Because of that, for game 156 the check below is true for any non-empty entry, so
        // getWheelDatas runs again with the new type and picks the 1560 or 1561 tier list.
        if (ordertag.equals("checkGame")) {
            gbTime = "";
            initrqust();
            this.areaEntity = careaEntity;
            this.gameId = cgameId;
            this.gameName = cgameName;
            this.areaZoneList = cAreaZoneList;
            this.daiType = daiType;
            if (gameId.equals("156") && !gameTypeName.equals(warpStrList.get(daiType))) {
                gameTypeName = warpStrList.get(daiType);
                getWheelDatas();
            }
            gameTypeName = warpStrList.get(daiType);
            currentDuanTierList = currentDuanTierList_c;
            getCurrentDuanTierListList(currentBeanList);

            this.showTag = showTag;

            linear_layout1.setVisibility(View.GONE);
            cardview.setVisibility(View.VISIBLE);
            LogUtil.e("gameName=" + gameName + "\t" + areaEntity.getServerName() + "\t" + areaEntity.getValue() + "\t" + gameTypeName);
            game_title.setText(gameName + "  " + areaEntity.getServerName() + " · " + areaEntity.getValue() + " " + gameTypeName);
            modifyView();
            // When the hero/type row is visible, that picker comes first and setleftviewData later
            // opens the task picker; otherwise the task picker opens straight away.
            if (two_type.getVisibility() == View.VISIBLE) {
                leftlineaClick();
            } else {
                taskLayoutClick();
            }
            EventBus.getDefault().post("完成游戏选择");
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_68");

        } else if ("duan/cang".equals(ordertag)) {
            // The "duan/cang" branch maps the picked index to orderTypeName: for game 100, index 0
            // gives "场次" and any other gives "定位赛"; for other games 0 gives "段位" and any other
            // "场次". This daiType argument is not stored in the field.
            initrqust();
            this.areaEntity = careaEntity;
            this.gameId = cgameId;
            this.gameName = cgameName;
            this.areaZoneList = cAreaZoneList;

            if (gameId.equals("100")) {
                orderTypeName = daiType == 0 ? "场次" : "定位赛";
            } else {
                orderTypeName = daiType == 0 ? "段位" : "场次";
            }
            LogUtil.e("托管缓存4:" + orderTypeName);
            currentDuanTierList = currentDuanTierList_c;
            game_title.setText(gameName + "  " + areaEntity.getServerName() + " · " + areaEntity.getValue() + " 陪练" + orderTypeName);
            cardview.setVisibility(View.VISIBLE);
            linear_layout1.setVisibility(View.GONE);
            modifyView();
            // Game 100 asks the presenter for the left-hand type picker first, while other games
            // go straight to the task picker; the "nspl" branch below does the same.
            if (gameId.equals("100")) {
                acNewPresenters.setleftview(gameId);
            } else {
                taskLayoutClick();
            }
        } else if ("nspl".equals(ordertag)) {
            // Like "duan/cang" but with the fixed type name "女神陪练"; setOptionsValues(1, 0, "nspl")
            // reaches this from the area popup when orderType is 3.
            initrqust();
            this.areaEntity = careaEntity;
            this.gameId = cgameId;
            this.gameName = cgameName;
            this.areaZoneList = cAreaZoneList;
            orderTypeName = "女神陪练";
            currentDuanTierList = currentDuanTierList_c;
            game_title.setText(gameName + "  " + areaEntity.getServerName() + " · " + areaEntity.getValue() + " " + orderTypeName);
            cardview.setVisibility(View.VISIBLE);
            linear_layout1.setVisibility(View.GONE);
            modifyView();
            if (gameId.equals("100")) {
                acNewPresenters.setleftview(gameId);
            } else {
                taskLayoutClick();
            }
        } else if ("yuansheng_1".equals(ordertag) || "yuansheng_2".equals(ordertag) || "wwqy".equals(ordertag)
                || "cod".equals(ordertag)) {
            // The tagged branches do not call initrqust, so earlier titles remain until a new task
            // is picked; gameTypeName comes from warpStrList at daiType. "yuansheng_2" fetches the
            // activity list, and the others open the task picker.
            gameTypeName = warpStrList.get(daiType);
            this.gameName = cgameName;
            this.areaEntity = careaEntity;
            this.areaZoneList = cAreaZoneList;
            linear_layout1.setVisibility(View.GONE);
            cardview.setVisibility(View.VISIBLE);
            game_title.setText(gameName + "  " + areaEntity.getServerName() + "/" + areaEntity.getValue() + " " + gameTypeName);
            gameId = cgameId;
            currentDuanTierList = currentDuanTierList_c;
            modifyView();
            if ("yuansheng_1".equals(ordertag) || "wwqy".equals(ordertag) || "cod".equals(ordertag)) {
                taskLayoutClick();
            } else {
                SelectYuanShenActivity(); //获取原神任务活动
            }
        }
    }

    public void showYsTaskPop(List<String> list) {
        // Once the popup confirms, a non-empty selection fills the task text through selectzl with
        // tag "yuansheng_2" and a count title. The list is saved under "ysCache" even when empty,
        // and getYsActData rebuilds the activity text from that saved list when Next is pressed.
        YsTaskPop.creat()
                .setYsAcList(list, 1)
                .setPopClickListener(new MyClickListener<List<YsTaskEntity>>() {
                    @Override
                    public void onClick(List<YsTaskEntity> entityList, int brandContent) {
                        if (entityList.size() > 0) {
                            selectzl("", "", "yuansheng_2", "已经选择" + brandContent + "个任务");
                        }
                        SPHelper.putFixedString(getActivity(), "ysCache", GsonTools.createGsonString(entityList));
                        LogUtil.e("原神" + GsonTools.createGsonString(entityList));
                    }
                })
                .show(getAppFragmentManager(), "");
    }

    //私有初始化和游戏相关
    private void modifyView() {
        // Every row is first put back to its default, with texts cleared, before the branches by
        // gameId and gameTypeName change visibility and hints. two_type, view1 and two_combat are
        // not reset here, so a branch that does not set them keeps their earlier state.
        js_text.setVisibility(View.VISIBLE);
        js_line_layout.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.GONE);
        layout_4.setVisibility(View.VISIBLE);
        layout_5.setVisibility(View.GONE);
        js_text_cm.setText("");
        rw_text_cm.setText("");
        // Called right after rw_text_cm is cleared so rw_text_cm2 also mirrors the empty text and
        // the short view is shown.
        setrwTextSize();
        two_type_name.setText("");
        js_text.setText("角色信息");
        two_type_title.setText("英雄名称");
        rw_title.setText(acNewPresenters.orderType == 1 ? "订单任务" : "陪练任务");

        // For game 110 a non-ranking type swaps layout_4 for layout_1, the task and activity boxes
        // handled by changeHyTask, and filterRqust checks those boxes instead of the task text.
        if ("110".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                rw_text_cm.setHint("请选择订单任务");
                rw_text_cm2.setHint("请选择订单任务");
                js_text_cm.setHint("请输入角色信息");
            } else {
                layout_1.setVisibility(View.VISIBLE);
                layout_4.setVisibility(View.GONE);
            }
        } else if ("156".equals(gameId)) {  //英雄联盟手游
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint("请选择类型");
            rw_text_cm.setHint("请选择订单任务");
            rw_text_cm2.setHint("请选择订单任务");
            js_text_cm.setHint("请选择角色信息");
        } else if ("239".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint("请选择类型");
            rw_text_cm.setHint("请选择订单任务");
            rw_text_cm2.setHint("请选择订单任务");
            js_text_cm.setHint("请选择角色信息");
            if ("宝典".equals(gameTypeName)) {
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint("请输入订单任务");
                rw_text_cm2.setHint("请输入订单任务");
            }
        } else if ("107".equals(gameId)) {   //王者荣耀
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            // For game 107, order types 2 and 3 hide the role row, so nexJsText will not open the
            // role picker after a task is picked.
            if (acNewPresenters.orderType == 2 || acNewPresenters.orderType == 3) {
                js_text.setVisibility(View.GONE);
                js_line_layout.setVisibility(View.GONE);
                rw_text_cm.setHint("请选择陪练任务");
                rw_text_cm2.setHint("请选择陪练任务");
            } else {
                if ("排位赛".equals(gameTypeName) || "5V5排位赛".equals(gameTypeName) || "10V10排位赛".equals(gameTypeName)) {
                    two_combat.setVisibility(View.VISIBLE);
                    rw_text_cm.setHint("请选择订单任务");
                    rw_text_cm2.setHint("请选择订单任务");
                    js_text_cm.setHint("请输入角色信息");
                } else if ("巅峰赛".equals(gameTypeName)) {
                    two_combat.setVisibility(View.VISIBLE);
                    rw_text_cm.setHint("请输入订单任务");
                    rw_text_cm2.setHint("请输入订单任务");
                    js_text_cm.setHint("请输入角色信息");
                } else if ("魔方".equals(gameTypeName)) {
                    two_type.setVisibility(View.GONE);
                    two_combat.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                } else {
                    two_combat.setVisibility(View.VISIBLE);
                    two_type.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    two_type_name.setHint("请选择英雄");
                    rw_text_cm.setHint("请输入订单任务");
                    rw_text_cm2.setHint("请输入订单任务");
                    js_text_cm.setHint("请输入角色信息");
                }
            }
        } else if ("100".equals(gameId)) {
            two_type.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            two_type_title.setText("排位类型");
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint("请选择类型");
            rw_text_cm.setHint(acNewPresenters.orderType == 1 ? "请选择订单任务" : "请选择陪练任务");
            rw_text_cm2.setHint(acNewPresenters.orderType == 1 ? "请选择订单任务" : "请选择陪练任务");
            js_text_cm.setHint("请选择角色信息");
            if ("代币".equals(gameTypeName)) {
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint("请输入订单任务");
                rw_text_cm2.setHint("请输入订单任务");
            } else if ("宝典".equals(gameTypeName)) {
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint("请输入订单任务");
                rw_text_cm2.setHint("请输入订单任务");
            }
            // Runs after the type checks for game 100, so for order types 2 and 3 the role row is
            // hidden even when "代币" or "宝典" had just shown it.
            if (acNewPresenters.orderType == 2 || acNewPresenters.orderType == 3) {
                js_text.setVisibility(View.GONE);
                js_line_layout.setVisibility(View.GONE);
            }
        } else if ("124".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            rw_text_cm.setHint("请选择订单任务");
            rw_text_cm2.setHint("请选择订单任务");
            js_text_cm.setHint("请选择角色信息");
        } else if ("121".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            rw_text_cm.setHint("请选择订单任务");
            rw_text_cm2.setHint("请选择订单任务");
        } else if ("138".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint("请选择类型");
            rw_text_cm.setHint("请选择订单任务");
            rw_text_cm2.setHint("请选择订单任务");
            js_text_cm.setHint("请选择角色信息");
            if ("宝典".equals(gameTypeName)) {
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint("请输入订单任务");
                rw_text_cm2.setHint("请输入订单任务");
            }
        } else if ("136".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint("请选择类型");
            rw_text_cm.setHint("请选择订单任务");
            rw_text_cm2.setHint("请选择订单任务");
            js_text_cm.setHint("请选择角色信息");
        } else if ("133".equals(gameId)) {
            two_type.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            two_type_title.setText("排位类型");
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint("请选择类型");
            rw_text_cm.setHint("请选择订单任务");
            rw_text_cm2.setHint("请选择订单任务");
            js_text_cm.setHint("请选择角色信息");
        } else if ("101".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            rw_text_cm.setHint("请选择订单任务");
            rw_text_cm2.setHint("请选择订单任务");
        } else if ("190".equals(gameId) || "314".equals(gameId) || "194".equals(gameId)
                || Objects.equals(gameId, "274") || Objects.equals(gameId, "394")) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            rw_text_cm.setHint("请选择订单任务");
            rw_text_cm2.setHint("请选择订单任务");
        } else if (Objects.equals(gameId, "126")) {

            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint("请选择类型");
            rw_text_cm.setHint("请选择订单任务");
            rw_text_cm2.setHint("请选择订单任务");
            js_text_cm.setHint("请选择角色信息");
            // "推理积分" hides the task rows and shows layout_5 with two options whose texts come from
            // the SelectOrderDate_d5rg response (Type 44).
            if ("推理积分".equals(gameTypeName)) {
                layout_1.setVisibility(View.GONE);
                layout_4.setVisibility(View.GONE);
                layout_5.setVisibility(View.VISIBLE);
                SelectOrderDate_d5rg();
            } else if ("认知分".equals(gameTypeName)) {
                two_combat.setVisibility(View.VISIBLE);
                two_type.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                js_text.setText("段位信息");
                two_type_title.setText("角色名称");
                two_type_name.setHint("请选择英雄");
                rw_text_cm.setHint("请输入订单任务");
                rw_text_cm2.setHint("请输入订单任务");
                js_text_cm.setHint("请选择段位信息");
            }

        }
    }


    /**
     * Saves a TgSelectCacheModel2 with every field empty or false under CACHNAME2, replacing what
     * was there; the next_text case calls it when the saved publish data belongs to another game
     * or order type.
     */
    private void clearCache() {
        TgSelectCacheModel2 tgSelectCacheModel2 = new TgSelectCacheModel2();
        tgSelectCacheModel2.setGameId("");
        tgSelectCacheModel2.setGameType("");
        tgSelectCacheModel2.setGanmeAccount("");
        tgSelectCacheModel2.setGanmePassWord("");
        tgSelectCacheModel2.setPhoneNumber("");
        tgSelectCacheModel2.setGanmeRole("");
        tgSelectCacheModel2.setLoginType("");
        tgSelectCacheModel2.setCheckAppoint(false);
        tgSelectCacheModel2.setPrice("");
        tgSelectCacheModel2.setAppointHero("");
        tgSelectCacheModel2.setInsurance("");
        tgSelectCacheModel2.setInsurancePrice("");
        tgSelectCacheModel2.setSpecialRequirements(false);
        tgSelectCacheModel2.setOrderLocation("");
        tgSelectCacheModel2.setOrderLocationData("");
        tgSelectCacheModel2.setCheckZb(false);
        SPHelper.putFixedString(getActivity(), TgSelectCacheModel2.CACHNAME2, GsonTools.createGsonString(tgSelectCacheModel2));

    }

    /**
     * xUtils binds all listed ids to click(). For the "大国标" and "小国标" types the task row opens the
     * mark-time picker and the role row opens the task picker, so the two rows swap their normal
     * roles for those types.
     */
    @Event(value = {R.id.rl_game1, R.id.rl_game2, R.id.img_wz, R.id.img_lol, R.id.ll_moregame, R.id.two_type_name, R.id.js_text, R.id.two_combat,
            R.id.rw_text_cm, R.id.rw_text_cm2, R.id.js_text_cm, R.id.next_text,
            R.id.two_type, R.id.two_type_name, R.id.game_title, R.id.game2_title,
            R.id.rl_task1, R.id.rl_task2, R.id.rl_task3, R.id.rl_task4, R.id.rl_task5, R.id.rl_activity1, R.id.rl_activity2, R.id.rl_d5rg1, R.id.rl_d5rg2})

    private void click(View view) {
        switch (view.getId()) {
            case R.id.rl_game1:
                if (game1 == null) break;
                UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter12);
                newGameClick(game1.getId(), game1.getGame());
                break;
            case R.id.rl_game2: //用游戏的Id 获取游戏 和区服等
                if (game2 == null) break;
                UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter12);
                newGameClick(game2.getId(), game2.getGame());
                break;
            case R.id.img_wz: //用游戏的Id 获取游戏 和区服等
                UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter11);
                newGameClick(107, "王者荣耀");
                break;
            case R.id.img_lol: //用游戏的Id 获取游戏 和区服等
                UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter12);
                newGameClick(100, "英雄联盟");

                break;
            case R.id.ll_moregame:
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                    return;
                }
                UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter10);
                msorder();
                break;
            case R.id.two_combat:
            case R.id.rw_text_cm2:
            case R.id.rw_text_cm:
                if (gameTypeName.equals("大国标") || gameTypeName.equals("小国标")) {
                    tasklayoutClick2();
                } else {
                    taskLayoutClick();
                }
                break;
            case R.id.js_text_cm:
            case R.id.js_text:
                if (gameTypeName.equals("大国标") || gameTypeName.equals("小国标")) {
                    taskLayoutClick();
                } else {
                    cliclroleInfo();
                }
                break;
            case R.id.next_text:
                //----------------------------切换游戏--------------------------------
                String S_gameId = SPHelper.getFixedString(getActivity(), TgSelectCacheModel2.CACHNAME2, "");
                String str_orderType = acNewPresenters.orderType + "";
                if (!TextUtils.isEmpty(S_gameId)) {
                    TgSelectCacheModel2 editCacheModel = GsonTools.changeGsonToBean(S_gameId, TgSelectCacheModel2.class);
                    if (!editCacheModel.getGameId().equals(gameId)) {
                        clearCache();
                    } else if (editCacheModel.getGameId().equals(gameId) && !editCacheModel.getGameType().equals(str_orderType)) {
                        clearCache();
                    }
                }
                clickNextText();
                break;
            case R.id.game_title:
            case R.id.game2_title:
                msorder();
                break;
            case R.id.two_type:
            case R.id.two_type_name:
                leftlineaClick();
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
            case R.id.rl_d5rg1:
                changeD5RGTask(1);
                break;
            case R.id.rl_d5rg2:
                changeD5RGTask(2);
                break;
        }

    }

    /**
     * Stores the picked mark time, which selectzl and selectzl2 put in front of the "大国标"/"小国标"
     * task text.
     */
    public void setTime(String time) {
        this.gbTime = time;
    }

    //游戏去打标
    private void tasklayoutClick2() {
        // Picks the options for the "time" popup by type: bigTime for "大国标", smallTime for
        // anything else (this method is reached only for "大国标" and "小国标").
        if (gameTypeName.equals("大国标")) {
            acNewPresenters.showPopDialog(bigTime, "请选择拿标时间", "time", gameId, null, null, false, 1);
        } else {
            acNewPresenters.showPopDialog(smallTime, "请选择拿标时间", "time", gameId, null, null, false, 1);
        }
    }

    /**
     * Chooses the task picker from gameId, gameTypeName and orderType. The last string given to
     * the presenter is a tag; tags such as "wzrygb", "wwqy", "cod_1", "loljcc_p", "yuansheng_1"
     * and "wwqy_2" are the ones selectzl checks to decide how the task text is formatted.
     */
    public void taskLayoutClick() {
        if ("110".equals(gameId)) {  //火影忍者
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "hyrz");
            }
        } else if ("107".equals(gameId)) {  //王者荣耀
            if (acNewPresenters.orderType == 1) { //代练
                if ("排位赛".equals(gameTypeName) || "5V5排位赛".equals(gameTypeName)) {
                    acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzry1");
                } else if ("10V10排位赛".equals(gameTypeName)) {
                    acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzry1_v10");
                } else if ("巅峰赛".equals(gameTypeName)) {
                    acNewPresenters.inputbranch(gameId, "wzry2");
                } else if ("大国标".equals(gameTypeName) || "小国标".equals(gameTypeName)) {
                    acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzrygb");
                } else if ("魔方".equals(gameTypeName)) {
                    acNewPresenters.showMinWen();
                } else {
                    acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzry3");
                }
            } else if (acNewPresenters.orderType == 3) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzryns");
            } else {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzry1");
            }
        } else if ("239".equals(gameId)) {
            // Game 239 maps "定位赛" to "loljcc_d" and "宝典" to "loljcc_bd", and any other type to
            // "loljcc_p"; "宝典" opens a text-entry dialog and the other two open an options picker.
            String gameMode = "";
            if ("定位赛".equals(gameTypeName)) {
                gameMode = "loljcc_d";
            } else if ("宝典".equals(gameTypeName)) {
                gameMode = "loljcc_bd";
            } else {
                gameMode = "loljcc_p";
            }
            if ("loljcc_bd".equals(gameMode)) {
                acNewPresenters.initTrurwEditDialog(gameMode);
            } else {
                acNewPresenters.initOptionPicker(null, acNewPresenters.getGameModejccDatas(), currentDuanTierList, null, 0, -1, gameMode, "游戏模式", cgameId);
            }
        } else if (Objects.equals(gameId, "126")) {
            if (Objects.equals(gameTypeName, "排位赛")) {
                // The three modes offered here are the same strings getOrderMode later looks for
                // in the task text to return order modes 40, 41 and 42.
                List<String> listdata = Arrays.asList("求生", "监管", "五排");
                acNewPresenters.initOptionPicker(null, listdata, currentDuanTierList, null, 0, -1, "d5rg_pw", "游戏模式", cgameId);

            } else if (Objects.equals(gameTypeName, "认知分")) {
                acNewPresenters.initd5rgEditDialog();
            }
        } else if ("156".equals(gameId)) {    //英雄联盟手游
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lolsy_p");
            } else if ("峡谷之巅".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lolsy_x");
            } else {
                acNewPresenters.initOptionPicker(null, acNewPresenters.getLastlolsyWheeldatas(), null, null, 0, -1, "lolsy_d", "上赛季段位", cgameId);
            }
        } else if ("100".equals(gameId)) {  //英雄联盟
            // For game 100 with order type 2 or 3, "定位赛" takes precedence, then order type 3, then
            // the default "lol_p_d" picker; styleSwitch "1" only changes the data source for last
            // season's tiers.
            if (acNewPresenters.orderType == 2 || acNewPresenters.orderType == 3) {
                if (orderTypeName.equals("定位赛")) {
                    if (styleSwitch.equals("1")) {
                        acNewPresenters.initOptionPicker(null, acNewPresenters.getLastlolsyWheeldatas(), null, null, 0, -1, "lol_d", "上赛季段位", cgameId);
                    } else {
                        acNewPresenters.initOptionPicker(null, acNewPresenters.getLastjccWheeldatas(), null, null, 0, -1, "lol_d", "上赛季段位", cgameId);
                    }
                } else if (acNewPresenters.orderType == 3) {
                    acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lol_nspl");
                } else {
                    acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lol_p_d");
                }
            } else {
                if ("排位赛".equals(gameTypeName)) {
                    acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lol1");
                } else if ("晋级赛".equals(gameTypeName)) {
                    acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lol2");
                } else if ("代币".equals(gameTypeName)) {
                    acNewPresenters.initOptionPicker(null, acNewPresenters.getGameModeDatas(), null, null, 0, -1, "lol4", "游戏模式", cgameId);
                } else if ("宝典".equals(gameTypeName)) {
                    acNewPresenters.initOptionPicker(null, acNewPresenters.getGameModeDatas2(), null, null, 0, -1, "lol5", "游戏模式", cgameId);
                } else {
                    if (styleSwitch.equals("1")) {
                        acNewPresenters.initOptionPicker(null, null, acNewPresenters.getNewlastSeasonDatas2(), null, 0, -1, "lol3", "上赛季段位", cgameId);
                    } else {
                        acNewPresenters.initOptionPicker(null, null, acNewPresenters.getNewlastSeasonDatas(), null, 0, -1, "lol3", "上赛季段位", cgameId);
                    }
                }
            }
        } else if ("124".equals(gameId)) {  //和平精英
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "hpjy");
        } else if ("121".equals(gameId)) {  //QQ飞车
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "qqfcsy");
        } else if ("138".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "ydzy");
            } else if ("宝典".equals(gameTypeName)) {
                acNewPresenters.initOptionPicker(null, acNewPresenters.getGameModeDatas2(), null, null, 0, -1, "lol5", "游戏模式", cgameId);
            } else {
                acNewPresenters.initOptionPicker(null, null, acNewPresenters.getNewlastSeasonDatas(), null, 0, -1, "ydzy2", "上赛季段位", cgameId);
            }
        } else if ("136".equals(gameId)) {  //跑跑卡丁车
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "ppkdc");
        } else if ("133".equals(gameId)) {  //穿越火线
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "cfhx");
        } else if ("101".equals(gameId)) {
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前等级", "mshjf");
        } else if ("190".equals(gameId)) {
            if (gameTypeName.equals("魔神任务")) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "yuansheng_1");
            } else {
                SelectYuanShenActivity(); //获取原神任务活动
            }
        } else if ("314".equals(gameId)) {
            if (gameTypeName.equals("排位赛")) {
                // Game 314's ranking picker uses a fresh list from getWheelDatas2 rather than
                // currentDuanTierList, so it always shows the single "无畏战魂" level that selectzl's
                // "wwqy" branch expects.
                acNewPresenters.initduanCurrentReleaseScreenPopup(getWheelDatas2(), gameId, "当前段位", "wwqy");
            } else {
                acNewPresenters.initOptionPicker(null, acNewPresenters.getLastwwqyWheeldatas(), null, null, 0, -1, "wwqy_1", "上赛季段位", cgameId);
            }
        } else if (Objects.equals("274", gameId)) {
            if (Objects.equals(gameTypeName, "护航")) {
                acNewPresenters.showgridselect("aqtw_hh");
            } else if (Objects.equals(gameTypeName, "大金")) {
                // The task options for "大金" are fixed strings built here, with no request, and are
                // shown in the shared orderTypePickerView.
                List<String> dj = new ArrayList<>();
                dj.add("必出护航大金1个 未出0结算");
                dj.add("必出护航大金2个 未出0结算");
                dj.add("必出护航大金3个 未出0结算");
                dj.add("护航大金1个 未出则保底120万物资");
                dj.add("护航大金2个 未出则保底220万物资");
                dj.add("护航大金3个 未出则保底300万物资");
                acNewPresenters.initOptionPicker(orderTypePickerView, dj, null, null, 0, -1, "aqtw_dj", "请选择订单任务", cgameId);
            } else if (Objects.equals(gameTypeName, "柯恩币")) {
                acNewPresenters.showgridselect("aqtw_keb");
            } else if (Objects.equals(gameTypeName, "等级")) {
                acNewPresenters.showtwodialog("yqtw_dj");
            } else if (Objects.equals(gameTypeName, "赛季手册")) {
                acNewPresenters.showtwodialog("yqtw_sc");
            }
        } else if ("194".equals(gameId)) {
            // Like game 314, game 194 gets a fresh list from getWheelDatas3, with the single "大师"
            // and "战神" levels that selectzl's "cod_1" branch handles.
            acNewPresenters.initduanCurrentReleaseScreenPopup(getWheelDatas3(), gameId, "当前段位", "cod_1");
        } else if (Objects.equals("394", gameId)) {
            if (Objects.equals(gameTypeName, "护航")) {
                // Game 394 passes currentDuanTierList_ww, the list after getWheelDatas cut it, to
                // the grid selectors for "护航" and "哈夫币".
                acNewPresenters.sjzshowgridselect(currentDuanTierList_ww, "sjz_hh");
            } else if (Objects.equals(gameTypeName, "非洲之心")) {
                List<String> dj = new ArrayList<>();
                dj.add("必出护航非洲之心1个 未出0结算");
                dj.add("必出护航非洲之心2个 未出0结算");
                dj.add("必出护航非洲之心3个 未出0结算");
                dj.add("护航非洲之心1个 未出则保底1300万物资");
                dj.add("护航非洲之心2个 未出则保底2500万物资");
                dj.add("护航非洲之心3个 未出则保底3000万物资");
                acNewPresenters.initOptionPicker(orderTypePickerView, dj, null, null, 0, -1, "sjz_dj", "请选择订单任务", cgameId);
            } else if (Objects.equals(gameTypeName, "哈夫币")) {
                acNewPresenters.sjzshowgridselect(currentDuanTierList_ww, "sjz_hfb");
            } else if (Objects.equals(gameTypeName, "等级")) {
                acNewPresenters.showtwodialog("sjz_dj");
            } else if (Objects.equals(gameTypeName, "赛季3X3保险箱")) {
                acNewPresenters.showonedialog("3x3_sc");
            }
        }
    }

    private void leftlineaClick() {
        acNewPresenters.setleftview(gameId);
    }

    /**
     * Shows the picked hero or type and moves on: the "大国标" and "小国标" types open the mark-time
     * popup with their own list, and every other type goes to the task picker.
     */
    public void setleftviewData(String str) {
        two_type_name.setText(str);
        if (gameTypeName.equals("大国标")) {
            acNewPresenters.showPopDialog(bigTime, "请选择拿标时间", "time", gameId, null, null, false, 1);
        } else if (gameTypeName.equals("小国标")) {
            acNewPresenters.showPopDialog(smallTime, "请选择拿标时间", "time", gameId, null, null, false, 1);
        } else {
            taskLayoutClick();
        }
    }

    public String getYsTxt(String s) {
        // Adds a space before "第" when it follows "章": "X章第Y" becomes "X章 第Y"; clickNextText
        // applies it to the "魔神任务" text.
        return s.replace("章第", "章 第");
    }

    private void clickNextText() {

        // The activity text must be built before filterRqust, which copies ysHdMsg into fixedTitle
        // for game 190 "任务/活动"; any error here is only printed and Next goes on.
        if (gameId.equals("190") && gameTypeName.equals("任务/活动")) {
            try {
                getYsActData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // filterRqust shows a toast and returns false when a required row is empty or the user is
        // logged out, and on true it has filled the title fields read below.
        if (!filterRqust()) return;
        StringBuilder topDate = new StringBuilder();
        String top = "";

        String tvTwoTypeName = "";

        // The "陪练 " prefix applies when order type 2 with game 100 or 107 has type "段位", or when
        // game 100 has "定位赛"; the ternary has the lowest precedence, so the whole "||" expression
        // is the condition.
        String prefix = (acNewPresenters.orderType == 2 && (gameId.equals("100") || gameId.equals("107")) && orderTypeName.equals("段位"))
                || (gameId.equals("100") && orderTypeName.equals("定位赛")) ? "陪练 " : "";

        // top is "zoneId&title&editTitle&type". With game 133, order type 1, rankingType "R",
        // fixedTitle "A--B", editTitle "(C)" and "排位赛" it becomes "ID&R A--B&(C)&排位赛", and the
        // replace below turns it into "ID&R A-B&(C)&排位赛". Order type 1 sends "5V5排位赛" as "排位赛",
        // and other order types send orderTypeName.
        top = topDate.append(areaEntity.getZoneServerID())
                .append("&")
                .append(gameId.equals("100") || gameId.equals("124") || gameId.equals("133") ? prefix + rankingType + " " + fixedTitle : gameId.equals("107") ? prefix + fixedTitle : fixedTitle)
                .append("&")
                .append(editTitle)
                .append("&")
                .append(acNewPresenters.orderType == 1 ? "5V5排位赛".equals(gameTypeName) ? "排位赛" : gameTypeName : orderTypeName)
                .toString();

        Intent intent = new Intent();
        // The type row text is sent only when the row is visible; games 100, 124 and 133 get a
        // trailing space added.
        if (two_type_name.getVisibility() == View.VISIBLE) {
            tvTwoTypeName = gameId.equals("100") || gameId.equals("124") || gameId.equals("133") ? two_type_name.getText() + " " : two_type_name.getText().toString();
        }
        LogUtil.e("~~~~~~~~~~~~~~~~~~~~~~~ " + prefix);
        LogUtil.e("~~~~~~~~~~~~~~~~~~~~~~~ " + requstMoney);
        // requstMoney is trimmed, gets rankingType in front for order type 2 on game 100, then the
        // prefix, and "--" becomes "-": "陪练 " + "R " + "A--B" gives "陪练 R A-B".
        if (requstMoney != null) {
            requstMoney = requstMoney.trim();
            if (acNewPresenters.orderType == 2 && gameId.equals("100"))
                requstMoney = rankingType + " " + requstMoney;
            requstMoney = prefix + requstMoney.replace("--", "-");
        }
        top = top.replace("--", "-");
        LogUtil.e("~~~~~~~~~~~~~~~~~~~~~~ " + top);
        LogUtil.e("~~~~~~~~~~~~~~~~~~~~~~ " + requstMoney);
        // For game 190 the text is then replaced: "魔神任务" gets the type name and the spaced text
        // from getYsTxt, and "任务/活动" uses ysHdMsg from getYsActData.
        if (gameId.equals("190") && gameTypeName.equals("魔神任务")) {
            requstMoney = gameTypeName + " " + getYsTxt(requstMoney);
            LogUtil.e("原神:" + requstMoney);
        } else if (gameId.equals("190") && gameTypeName.equals("任务/活动")) {
            requstMoney = ysHdMsg;
        }
        String gbTitle = "";
        // Reads the mark text built by selectzl, "time大国标 当前X": splitting at "大" gives the time
        // and "国标 当前X", its second space-separated word "当前X" becomes "战力X", and the role text
        // must hold at least three space-separated words, or four when it contains "巅峰赛".
        if (rw_text_cm.getText().toString().contains("大国标")) {
            String lolPwType = two_type_name.getText().toString();
            String roleMessage = js_text_cm.getText().toString();
            String[] gbTime = rw_text_cm.getText().toString().split("大");
            String time = gbTime[0];
            String str = gbTime[1];
            String[] currlevel = str.split(" ");
            String str_dqdw = currlevel[1];
            String dqdw = str_dqdw.replace("当前", "战力");

            if (roleMessage.contains("巅峰赛")) {
                String[] dw = roleMessage.split(" ");
                mw = dw[0];
                dfs = dw[1];
                dw2 = dw[2];
                dw3 = dw[3];
                // For role text "M F D2 D3" this gives time + type + "大国标 战力X D2D3 F M"; the
                // branch below uses "M D2 D3" and leaves the "巅峰赛" part out.
                gbTitle = time + lolPwType + "大国标 " + dqdw + " " + dw2 + dw3 + " " + dfs + " " + mw;
            } else {
                String[] dw = roleMessage.split(" ");
                mw = dw[0];
                dw2 = dw[1].replace(" ", "");
                dw3 = dw[2];
                gbTitle = time + lolPwType + "大国标 " + dqdw + " " + dw2 + dw3 + " " + mw;
            }
        } else if (rw_text_cm.getText().toString().contains("小国标")) {
            String lolPwType = two_type_name.getText().toString();
            String roleMessage = js_text_cm.getText().toString();
            // Same parsing as the "大国标" branch, split at "小" and producing the "小国标" title.
            String[] gbTime = rw_text_cm.getText().toString().split("小");
            String time = gbTime[0];
            String str = gbTime[1];
            String[] currlevel = str.split(" ");
            String str_dqdw = currlevel[1];
            String dqdw = str_dqdw.replace("当前", "战力");

            if (roleMessage.contains("巅峰赛")) {
                String[] dw = roleMessage.split(" ");
                mw = dw[0];
                dfs = dw[1];
                dw2 = dw[2];
                dw3 = dw[3];
                gbTitle = time + lolPwType + "小国标 " + dqdw + " " + dw2 + dw3 + " " + dfs + " " + mw;
            } else {
                String[] dw = roleMessage.split(" ");
                mw = dw[0];
                dw2 = dw[1];
                dw3 = dw[2];
                dw2 = dw2.replace(" ", "");

                gbTitle = time + lolPwType + "小国标 " + dqdw + " " + dw2 + dw3 + " " + mw;

            }
        } else if (gameTypeName.equals("魔方")) {
            // The "魔方" title uses the third and first space-separated words of the role text, so
            // that text needs at least three words.
            String roleinfostr = js_text_cm.getText().toString().trim();
            String[] str = roleinfostr.split(" ");
            gbTitle = "魔方订单 当前" + str[2] + " " + str[0];
        }

        int ganmeLevelType = getLevlType();

        int OrderMode = getOrderMode();

        MobclickAgent.onEvent(MyApplication.getInstance(), "Trusteeshipa_Next");
        intent.setClass(getContext(), TrusteeshipPublishAc.class);

        // The extras carry the "game/server/value" title, a new ArrayList of areaZoneList, the
        // level type and order mode from the helpers below, and for game 107 with order type 1 and
        // any type other than "荣耀战力" a hero-count text; the activity is started with request code
        // 1001.
        intent.putExtra("title", gameName + "/" + areaEntity.getServerName() + "/" + areaEntity.getValue())
                .putExtra("requstMoney", requstMoney)
                .putExtra("GameID", gameId)
                .putExtra("list", new ArrayList(areaZoneList))
                .putExtra("top", top)
                .putExtra("LevelType", ganmeLevelType)
                .putExtra("ranking_type", tvTwoTypeName)
                .putExtra("orderMode", OrderMode)
                .putExtra("ordertype", acNewPresenters.orderType)
                .putExtra("gbTitle", gbTitle)
                .putExtra("CurrInfo", "107".equals(gameId) && !gameTypeName.equals("荣耀战力") && acNewPresenters.orderType == 1 ? ("英雄数量" + acNewPresenters.getInscriptionHeroes() + "个") : "");
        startActivityForResult(intent, 1001);
    }

    private void getYsActData() {
        // Rebuilds the activity summary from the list saved by showYsTaskPop; when nothing is
        // saved, or the saved list is empty, yslist stays as it was and returns early if empty,
        // leaving ysHdMsg unchanged.
        String S_YsCache = SPHelper.getFixedString(getActivity(), "ysCache", "");
        if (!TextUtils.isEmpty(S_YsCache)) {
            try {
                yslist = GsonTools.fromJsonArray(S_YsCache, YsTaskEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (yslist.size() == 0) return;
        sb = new StringBuilder();
        // Each checked entry adds a segment ending in "+" except "世界满探索", whose segment has none:
        // checked "冒险等级" 10 to 20 and "日常委托" 7 give "冒险等级10-20级+日常委托7天+".
        for (int i = 0; i < yslist.size(); i++) {
            if (yslist.get(i).isCheck()) {
                switch (yslist.get(i).getHeadTitle()) {
                    case "冒险等级":
                        sb.append("冒险等级" + yslist.get(i).getIntputValue1() + "-" + yslist.get(i).getIntputValue2() + "级+");
                        break;
                    case "梦之树":
                        sb.append("梦之树" + yslist.get(i).getIntputValue1() + "-" + yslist.get(i).getIntputValue2() + yslist.get(i).getSuffix() + "+");
                        break;
                    case "深境螺旋":
                        sb.append("深境螺旋" + yslist.get(i).getIntputValue1() + "-" + yslist.get(i).getIntputValue2() + "层 冒险等级" + yslist.get(i).getIntputValue3() + "+");
                        break;
                    case "神樱之树":
                        sb.append("神樱之树" + yslist.get(i).getIntputValue1() + "-" + yslist.get(i).getIntputValue2() + yslist.get(i).getSuffix() + "+");
                        break;
                    case "世界满探索":
                        sb.append(yslist.get(i).getCheckChildPopList() + "满探索");
                        break;
                    case "日常委托":
                        sb.append("日常委托" + yslist.get(i).getIntputValue1() + "天+");
                        break;
                    case "神瞳":
                        sb.append(yslist.get(i).getCheckChildPopList() + "+");
                        break;
                }
            }
        }
        // The regex removes one "+" at the start and one at the end, so the example above ends as
        // "冒险等级10-20级+日常委托7天".
        ysHdMsg = sb.toString().trim().replaceAll("^\\+|\\+$", "");
    }

    private boolean filterRqust() {
        // Logged-out users are sent to login and Next stops. After that, games 156 and 239 are
        // checked by separate if statements, then the if/else chain from game 110 on; an unknown
        // game id passes with the titles left as they were.
        if (Util.getUserId() == 0) {
            startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
            return false;
        }
        String roleInfo = "";
        if ("156".equals(gameId)) {      //英雄联盟手游
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            LogUtil.e("gameTypeName:" + gameTypeName);
            // For "峡谷之巅" the type name and a space are put in front of both the title and the
            // summary, and other game 156 types use the task text alone.
            String typeCm = gameTypeName.equals("峡谷之巅") ? gameTypeName + " " : "";
            fixedTitle = typeCm + rw_text_cm.getText().toString().trim();
            requstMoney = typeCm + rw_text_cm.getText().toString().trim();
        }
        if ("239".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            } else if ("宝典".equals(gameTypeName)) {
                if ("".equals(js_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择角色信息");
                    return false;
                }
            }
            // The role text, when present, is added after the task text with one space, in the
            // title and the summary alike.
            roleInfo = js_text_cm.getText().toString().trim();
            fixedTitle = rw_text_cm.getText().toString().trim() + ("".equals(roleInfo) ? "" : " " + roleInfo);
            requstMoney = rw_text_cm.getText().toString().trim() + ("".equals(roleInfo) ? "" : " " + roleInfo);
        }
        if ("110".equals(gameId)) {  //火影忍者
            if ("排位赛".equals(gameTypeName)) {
                if ("".equals(js_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择角色信息");
                    return false;
                } else if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择任务订单");
                    return false;
                } else {
                    fixedTitle = rw_text_cm.getText().toString().trim() + " " + acNewPresenters.getHyrz();
                    requstMoney = rw_text_cm.getText().toString().trim();
                }
            } else {
                // Non-ranking orders for game 110 need at least one task option; fixedTitle is
                // rebuilt here from the checks, as changeHyTask builds it.
                if (!checkTask1 && !checkTask2 && checkTask == -1 && !checkActivity1 && !checkActivity2) {
                    ToastUtils.showLong("至少需要选择一项");
                    return false;
                }
                fixedTitle = (checkTask1 ? "周胜20 " : "") + (checkTask2 ? "日常+活跃100 " : "") + (checkTask == -1 ? "" : (checkTask == 3 ? "1次叛忍 " : (checkTask == 4 ? "2次叛忍 " : "3次叛忍 "))) + (checkActivity1 ? "要塞50分 " : "") + (checkActivity2 ? "天地拿称号" : "");
                requstMoney = "火影忍者" + fixedTitle;
            }

        } else if ("107".equals(gameId)) {  //王者荣耀
            if (acNewPresenters.orderType == 2 || acNewPresenters.orderType == 3) {
                if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择订单任务");
                    return false;
                } else {
                    fixedTitle = rw_text_cm.getText().toString().trim();
                    requstMoney = rw_text_cm.getText().toString().trim();
                }
            } else {
                // For game 107 with order type 1, editTitle is set to the inscription level before
                // any check, so it is kept even if a check below fails and returns false.
                editTitle = "铭文" + acNewPresenters.getInscriptionNum() + "级";
                if ("".equals(js_text_cm.getText().toString().trim()) && acNewPresenters.orderType != 2) {
                    ToastUtils.showLong("请选择角色信息");
                    return false;
                }
                if ("排位赛".equals(gameTypeName) || "5V5排位赛".equals(gameTypeName) || "10V10排位赛".equals(gameTypeName)) {
                    if ("".equals(rw_text_cm.getText().toString().trim())) {
                        ToastUtils.showLong("请选择订单任务");
                        return false;
                    } else {
                        requstMoney = rw_text_cm.getText().toString().trim() + " 铭文" + acNewPresenters.getInscriptionNum() + "级";
                        fixedTitle = rw_text_cm.getText().toString().trim();
                    }
                } else if ("巅峰赛".equals(gameTypeName)) {
                    if ("".equals(rw_text_cm.getText().toString().trim())) {
                        ToastUtils.showLong("请选择订单任务");
                        return false;
                    }
                    requstMoney = gameTypeName + " " + rw_text_cm.getText().toString().trim() + " 铭文" + acNewPresenters.getInscriptionNum() + "级";
                    fixedTitle = gameTypeName + " " + rw_text_cm.getText().toString().trim();
                } else if ("魔方".equals(gameTypeName)) {
                    if ("".equals(js_text_cm.getText().toString().trim())) {
                        ToastUtils.showLong("请选择角色信息");
                        return false;
                    }
                } else {
                    if ("".equals(rw_text_cm.getText().toString().trim())) {
                        ToastUtils.showLong("请选择订单任务");
                        return false;
                    } else if ("".equals(two_type_name.getText().toString().trim())) {
                        ToastUtils.showLong("请选择英雄名称");
                        return false;
                    }

                    // A non-empty zldfsfens from the presenter adds " 巅峰赛N分": with zlData "A--B",
                    // cpmess "C" and inscription level 5 the summary is "战力A--B C 巅峰赛N分 铭文5级".
                    if (!TextUtils.isEmpty(acNewPresenters.zldfsfens)) {
                        roleInfo = " 巅峰赛" + acNewPresenters.zldfsfens + "分";
                    }
                    requstMoney = "战力" + zlData + " " + cpmess + roleInfo + " 铭文" + acNewPresenters.getInscriptionNum() + "级";
                    fixedTitle = two_type_name.getText() + "战力" + zlData + " " + cpmess + roleInfo;
                }
            }

        } else if ("100".equals(gameId)) {  //英雄联盟
            // "代币" and "宝典" for game 100 return true here after building the title from presenter
            // fields, skipping the type-row check and the rankingType assignment below.
            if ("代币".equals(gameTypeName) || "宝典".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择订单任务");
                    return false;
                } else if ("".equals(js_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择角色信息");
                    return false;
                }
                fixedTitle = gameTypeName + acNewPresenters.xmfyaoq + " " + js_text_cm.getText().toString() + " " + acNewPresenters.cugameType;
                requstMoney = gameTypeName + acNewPresenters.xmfyaoq + " " + js_text_cm.getText().toString() + " " + acNewPresenters.cugameType;
                return true;
            }
            if (acNewPresenters.orderType != 3) {
                if ("".equals(two_type_name.getText().toString().trim())) {
                    ToastUtils.showLong("请选择排位类型");
                    return false;
                }
            }
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            rankingType = two_type_name.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
            if ("排位赛".equals(gameTypeName)) {
                // editTitle is empty when the inscription count is "0" and "(cpmess)" otherwise,
                // and the title is the zlData range.
                editTitle = "0".equals(acNewPresenters.getInscriptionNum()) ? "" : "(" + cpmess + ")";
                fixedTitle = zlData;
            } else if ("巅峰赛".equals(gameTypeName)) {
                fixedTitle = rw_text_cm.getText().toString().trim();
            } else {
                fixedTitle = rw_text_cm.getText().toString().trim();
            }

        } else if ("124".equals(gameId)) {   //和平精英
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            // Game 124 clears rankingType, so clickNextText's middle segment becomes " " + zlData.
            editTitle = TextUtils.isEmpty(cpmess) ? "" : "(" + cpmess + ")";
            rankingType = "";
            fixedTitle = zlData;
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("121".equals(gameId)) {    //QQ飞车
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("138".equals(gameId)) {
            if ("宝典".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择订单任务");
                    return false;
                } else if ("".equals(js_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择角色信息");
                    return false;
                }
                fixedTitle = gameTypeName + acNewPresenters.xmfyaoq + " " + js_text_cm.getText().toString() + " " + acNewPresenters.cugameType;
                requstMoney = gameTypeName + acNewPresenters.xmfyaoq + " " + js_text_cm.getText().toString() + " " + acNewPresenters.cugameType;
                return true;
            }
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            rankingType = two_type_name.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
            if ("排位赛".equals(gameTypeName)) {
                fixedTitle = requstMoney;
            } else {
                editTitle = cpmess;
                fixedTitle = zlData;
            }
        } else if ("136".equals(gameId)) {  //跑跑卡丁车
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("133".equals(gameId)) {  //穿越火线
            if ("".equals(two_type_name.getText().toString().trim())) {
                ToastUtils.showLong("请选择排位类型");
                return false;
            }
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            editTitle = "(" + cpmess + ")";
            fixedTitle = zlData;
            rankingType = two_type_name.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();

        } else if ("101".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("190".equals(gameId)) {     //原神
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            if (!gameTypeName.equals("任务/活动"))
                fixedTitle = rw_text_cm.getText().toString();
            else
                fixedTitle = ysHdMsg;
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("314".equals(gameId) || "194".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if (Objects.equals(gameId, "274")) {
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if (Objects.equals(gameId, "394")) {
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if (Objects.equals(gameId, "126")) {
            if ("排位赛".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择订单任务");
                    return false;
                }
                fixedTitle = rw_text_cm.getText().toString();
                requstMoney = rw_text_cm.getText().toString().trim();
            } else if ("推理积分".equals(gameTypeName)) {
                // d5rg_selectype is -1 until an option is tapped; 1 gives the plain "推理积分周上限"
                // title and 2 adds the second option's date text received from the Type 44
                // request.
                if (d5rg_selectype == -1) {
                    ToastUtils.showLong("请选择订单任务");
                    return false;
                } else if (d5rg_selectype == 1) {
                    fixedTitle = "推理积分周上限";
                } else {
                    fixedTitle = "推理积分周上限 " + tv_d5rg2.getText().toString();
                }
                requstMoney = fixedTitle;
            } else if ("认知分".equals(gameTypeName)) {
                if ("".equals(two_type_name.getText().toString().trim())) {
                    ToastUtils.showLong("请选择英雄名称");
                    return false;
                } else if ("".equals(rw_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择订单任务");
                    return false;
                } else if ("".equals(js_text_cm.getText().toString().trim())) {
                    ToastUtils.showLong("请选择段位信息");
                    return false;
                }
                String startDfs = "";
                String endDfs = "";
                try {
                    // The task text is split at "--" and the first three characters of each half
                    // are dropped: "abc12--def34" gives 12 and 34; if the text has a different
                    // shape the exception is printed and both parts stay empty.
                    String rwTitle = rw_text_cm.getText().toString().trim();
                    String[] str = rwTitle.split("--");
                    startDfs = str[0].substring(3, str[0].length());
                    endDfs = str[1].substring(3, str[1].length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fixedTitle = two_type_name.getText().toString().trim() + "认知分" + startDfs + "-" + endDfs + " " + js_text_cm.getText().toString().trim();
                requstMoney = two_type_name.getText().toString().trim() + "认知分" + startDfs + "-" + endDfs + " " + js_text_cm.getText().toString().trim();
            }

        }
        return true;
    }

    private void cliclroleInfo() {
        // cliclroleInfo and cliclroleInfo2 differ only in the last argument, 0 or 1, passed to
        // setjsInfo; nexJsText2 uses the second for the "wzrygb_df" tag.
        acNewPresenters.setjsInfo(gameId, gameTypeName, rw_text_cm.getText().toString(), 0);
    }

    private void cliclroleInfo2() {
        acNewPresenters.setjsInfo(gameId, gameTypeName, rw_text_cm.getText().toString(), 1);
    }

    public void setCliclroleInfo(String rolename, String rolelevel) {
        // For mark orders the role text gets cpmess appended after a space, which is the
        // space-separated form clickNextText later splits into mw, dfs, dw2 and dw3.
        if (rw_text_cm.getText().toString().contains("大国标") || rw_text_cm.getText().toString().contains("小国标")) {
            js_text_cm.setText(rolename + " " + cpmess);
        } else
            js_text_cm.setText(rolename);
    }

    // 选择2个数据
    public void selectzl(String gradeNumber, String gradePosition, String orderTypeTitle, String gradeTitle) {
        // The first test wins: any tag other than "yuansheng_1" and "yuansheng_2" with an empty
        // gradeTitle writes "A--B" from ("A", "B"), even "loljcc_p" or "wzrygb". The later
        // branches apply only when a title came with the pick or the tag is one of those two.
        if (TextUtils.isEmpty(gradeTitle) && !orderTypeTitle.equals("yuansheng_1") && !orderTypeTitle.equals("yuansheng_2")) {
            String gradeTitleString = gradeNumber + "--" + gradePosition;
            rw_text_cm.setText(gradeTitleString);
            zlData = rw_text_cm.getText().toString();
        } else if (orderTypeTitle.equals("loljcc_p")) {
            cpmess = gradeTitle;
            zlData = gradeNumber + "--" + gradePosition;
            String gradeTitleString = gradeNumber + "--" + gradePosition + " (" + gradeTitle + ")";
            rw_text_cm.setText(gradeTitleString);
        } else if (orderTypeTitle.equals("wzrygb") || orderTypeTitle.equals("wzrygb_df")) {
            cpmess = gradeTitle;
            zlData = gradeNumber + "--" + gradePosition;
            if (gameTypeName.contains("大国标")) {
                gbTypeName = "大国标";
            } else {
                gbTypeName = "小国标";
            }
            // With no mark time picked yet, zlData and cpmess are stored but the task text is left
            // unchanged.
            if (!gbTime.equals("")) {
                String gradeTitleString = gbTime + gbTypeName + " 当前" + gradeNumber;
                rw_text_cm.setText(gradeTitleString);
            }
        } else if (orderTypeTitle.equals("yuansheng_1")) {
            String gradeTitleString = gradeNumber + "-" + gradePosition;
            rw_text_cm.setText(gradeTitleString);
            zlData = rw_text_cm.getText().toString();
        } else if (orderTypeTitle.equals("yuansheng_2")) {
            String gradeTitleString = gradeTitle;
            rw_text_cm.setText(gradeTitleString);
            zlData = rw_text_cm.getText().toString();
        } else if (orderTypeTitle.equals("wwqy_2")) {
            String gradeTitleString = gradeNumber + " " + gameTypeName + gradePosition;
            rw_text_cm.setText(gradeTitleString);
            zlData = rw_text_cm.getText().toString();
        } else {
            cpmess = gradeTitle;
            if (orderTypeTitle.equals("wwqy")) {  //无畏契约
                // An exact "无畏战魂无畏战魂" start is shown as "无畏战魂" plus the title, and the end value
                // is read as points: title "T" and position "500" give "无畏战魂T--500分". Otherwise
                // "分" is added to either end that contains "无畏战魂", and the title goes in brackets.
                if (gradeNumber.equals("无畏战魂无畏战魂")) {
                    String gradeString = "无畏战魂" + gradeTitle;
                    String sorceString = gradePosition + "分";
                    zlData = gradeString + "--" + sorceString;
                    String gradeTitleString = gradeString + "--" + sorceString;
                    rw_text_cm.setText(gradeTitleString);
                } else {
                    if (gradeNumber.contains("无畏战魂")) {
                        gradeNumber = gradeNumber + "分";
                    }
                    if (gradePosition.contains("无畏战魂")) {
                        gradePosition = gradePosition + "分";
                    }
                    String gradeTitleString = gradeNumber + "--" + gradePosition;
                    zlData = gradeNumber + "--" + gradePosition;
                    gradeTitleString = gradeTitleString + "(" + gradeTitle + ")";
                    rw_text_cm.setText(gradeTitleString);
                }
            } else {
                if (orderTypeTitle.equals("cod_1")) {
                    // Same rule for "cod_1" with "大师大师" and "战神战神": ("大师大师", "800", "T") gives
                    // "大师T--800分"; a value that merely contains one of them is cut to "大师" or
                    // "战神".
                    if (gradeNumber.equals("大师大师") || gradeNumber.equals("战神战神")) {
                        String gradeString = "";
                        if (gradeNumber.equals("大师大师")) {
                            gradeString = "大师" + gradeTitle;
                        } else {
                            gradeString = "战神" + gradeTitle;
                        }
                        String sorceString = gradePosition + "分";
                        zlData = gradeString + "--" + sorceString;
                        String gradeTitleString = gradeString + "--" + sorceString;
                        rw_text_cm.setText(gradeTitleString);
                    } else {
                        if (gradeNumber.contains("大师大师")) {
                            gradeNumber = "大师";
                        } else if (gradeNumber.contains("战神战神")) {
                            gradeNumber = "战神";
                        }
                        String gradeTitleString = gradeNumber + "--" + gradePosition;
                        zlData = gradeNumber + "--" + gradePosition;
                        gradeTitleString = gradeTitleString + "(" + gradeTitle + ")";
                        rw_text_cm.setText(gradeTitleString);
                    }
                } else {
                    zlData = gradeNumber + "--" + gradePosition;
                    String gradeTitleString = gradeNumber + "--" + gradePosition + "(" + gradeTitle + ")";
                    rw_text_cm.setText(gradeTitleString);
                }
            }
        }
        LogUtil.e("任务标题");
        // Every branch ends here: the long or short task view is picked, then the role picker
        // opens when the role row is visible, using the second variant for "wzrygb_df".
        setrwTextSize();
        if (orderTypeTitle.equals("wzrygb_df")) {
            nexJsText2();
        } else {
            nexJsText();
        }
    }

    public void selectzl2(String gradeNumber, String gradePosition, String orderTypeTitle) {
        // Unlike selectzl, this writes the mark text even when gbTime is empty, leaves cpmess as
        // it was and opens no next picker.
        if (orderTypeTitle.equals("wzrygb") || orderTypeTitle.equals("wzrygb_df")) {
            zlData = gradeNumber + "--" + gradePosition;
            if (gameTypeName.contains("大国标")) {
                gbTypeName = "大国标";
            } else {
                gbTypeName = "小国标";
            }
            String gradeTitleString = gbTime + gbTypeName + " 当前" + gradeNumber;
            rw_text_cm.setText(gradeTitleString);
        }
    }

    private void nexJsText() {
        if (js_line_layout.getVisibility() == View.VISIBLE) {
            cliclroleInfo();
        }
    }

    private void nexJsText2() {
        if (js_line_layout.getVisibility() == View.VISIBLE) {
            cliclroleInfo2();
        }
    }

    /**
     * Takes an already formatted range, stores it as zlData, shows it and continues to the role
     * picker; selectGrade below does the same with a level text.
     */
    public void selectzl(String zldataString, String titleString) {
        this.zlData = zldataString;
        rw_text_cm.setText(zldataString);
        setrwTextSize();
        nexJsText();
    }

    public void selectGrade(String levelData, String topStr) {
        this.zlData = levelData;
        rw_text_cm.setText(levelData);
        setrwTextSize();
        nexJsText();
    }

    public void selectCang(String cangCi) {
        // Writes only rw_text_cm; rw_text_cm2 and the view switch in setrwTextSize are left as
        // they were, and no next picker opens.
        rw_text_cm.setText(cangCi);

    }

    public void selectTime(String str) {
        LogUtil.e("托管标题:" + str);
        rw_text_cm.setText(str);
    }

    /**
     * Puts back the two values createCacheMode saved; texts and checkboxes are restored by other
     * methods such as chechTask.
     */
    public void setCache(SelectCacheModel selectCacheModel) {
        zlData = selectCacheModel.getZlData();
        cpmess = selectCacheModel.getCpmess();

    }

    private int getLevlType() {
        // Maps the type name to the "LevelType" extra, with 14 for any name not listed: "排位赛" and
        // "5V5排位赛" give 10, "10V10排位赛" gives 106, and "大金" and "非洲之心" share 25.
        String pwtype = gameTypeName;
        int type = 14;
        if ("排位赛".equals(pwtype) || "5V5排位赛".equals(pwtype)) {
            type = 10;
        } else if ("10V10排位赛".equals(pwtype)) {
            type = 106;
        } else if ("晋级赛".equals(pwtype)) {
            type = 11;
        } else if ("定位赛".equals(pwtype)) {
            type = 12;
        } else if ("巅峰赛".equals(pwtype)) {
            type = 13;
        } else if ("荣耀战力".equals(pwtype)) {
            type = 15;
        } else if ("认知分".equals(pwtype)) {
            type = 29;
        } else if ("推理积分".equals(pwtype)) {
            type = 30;
        } else if ("护航".equals(pwtype)) {
            type = 24;
        } else if ("大金".equals(pwtype) || "非洲之心".equals(pwtype)) {
            type = 25;
        } else if ("柯恩币".equals(pwtype) || "哈夫币".equals(pwtype)) {
            type = 26;
        } else if ("等级".equals(pwtype)) {
            type = 27;
        } else if ("赛季手册".equals(pwtype) || "赛季3X3保险箱".equals(pwtype)) {
            type = 28;
        }
        return type;
    }

    private int getOrderMode() {   //订单流程  订单模式
        // Game 126 "排位赛" returns 40, 41 or 42 depending on which mode text the task contains; if
        // none is found it falls through to the general rule and gets 26. Other types not listed
        // give 1.
        String pwtype = gameTypeName;
        int mode = 1;
        if (Objects.equals(gameId, "126") && "排位赛".equals(pwtype)) {
            if (rw_text_cm.getText().toString().contains("求生")) {
                return 40;
            } else if (rw_text_cm.getText().toString().contains("监管")) {
                return 41;
            } else if (rw_text_cm.getText().toString().contains("五排")) {
                return 42;
            }
        }
        if ("排位赛".equals(pwtype) || "5V5排位赛".equals(pwtype)) {
            mode = 26;
        } else if ("10V10排位赛".equals(pwtype)) {
            mode = 5;
        } else if ("定位赛".equals(pwtype)) {
            mode = 5;
        } else if ("认知分".equals(pwtype)) {
            mode = 43;
        } else if ("推理积分".equals(pwtype)) {
            mode = 44;
        }
        return mode;
    }

    public void initrqust() {
        // Clears the title fields and gameTypeName so nothing from the previous game or order type
        // reaches the next one, then asks the presenter to reset its own picks; callers set
        // gameTypeName again after this.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so the subscriber stays active while the fragment only
        // stops or its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause hands the current selection to the presenter, unless the cleanCache event has
        // arrived since this fragment was created.
        if (!cleanCache) {
            acNewPresenters.destroy(createCacheMode());
        }
    }

    public SelectCacheModel createCacheMode() {
        SelectCacheModel selectCacheModel = new SelectCacheModel();
        selectCacheModel.setZlData(zlData);
        selectCacheModel.setCpmess(cpmess);
        // Sets tag 0 on the live areaEntity before storing it, so the object kept by this fragment
        // is changed too.
        if (areaEntity != null) areaEntity.setTag(0);
        selectCacheModel.setAreaEntity(areaEntity);
        selectCacheModel.setGameId(gameId);
        selectCacheModel.setGameName(gameName);
        selectCacheModel.setGameTypeName(gameTypeName);
        selectCacheModel.setOrderTypeName(orderTypeName);
        selectCacheModel.setDuancang(acNewPresenters.duancang);

        selectCacheModel.setPwtypestr(two_type_name.getText().toString().trim());
        selectCacheModel.setRwstr(rw_text_cm.getText().toString().trim());
        selectCacheModel.setJsstr(js_text_cm.getText().toString().trim());
        selectCacheModel.setGamestr(game_title.getText().toString().trim());
        selectCacheModel.setCheckTask1(checkTask1);
        selectCacheModel.setCheckTask2(checkTask2);
        selectCacheModel.setCheckTask(checkTask);
        selectCacheModel.setCheckActivity1(checkActivity1);
        selectCacheModel.setCheckActivity2(checkActivity2);
        selectCacheModel.setOrderType(acNewPresenters.orderType);
        return selectCacheModel;
    }

    //******************* 悬赏任务******************
    private boolean checkTask1 = false;//周胜20
    private boolean checkTask2 = false;//日常+活跃100
    /**
     * Each box's state lives in its field: changeHyTask toggles them and chechTask restores them,
     * and filterRqust and both of those methods turn them into the same task text.
     */
    private int checkTask = -1;//叛忍任务 3，4，5
    private boolean checkActivity1 = false;//要塞50分
    private boolean checkActivity2 = false;//天地拿称号

    //获取订单开放状态
    public void SelectOrderIsOpen() {
        // Type 0 is passed, but GetHttp recognizes this answer by its URL and sets openBig,
        // openSmall and openMF from it.
        String url = "share/" + "SelectOrderIsOpen";
        String[] keys = new String[]{"UserId", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(url, keys, values, 0);
    }

    //获取订单标记时间
    public void SelectOrderDate(String Ordertype, int Type) {
        // The game id is fixed to 107 and the Type is the same number as the order type (19 or
        // 20), so GetHttp can send the answer to bigTime or smallTime.
        String url = "share/" + "SelectOrderDate";
        String[] keys = new String[]{"UserId", "GameID", "OrderType", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add("107");
        values.add(Ordertype);
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(url, keys, values, Type);
    }

    //获取订单标记时间
    public void SelectOrderDate_d5rg() {
        // Asks for game 126 order type 44; GetHttp puts the first two end dates into the two
        // "推理积分" option texts.
        String url = "share/" + "SelectOrderDate";
        String[] keys = new String[]{"UserId", "GameID", "OrderType", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add("126");
        values.add("44");
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(url, keys, values, 44);
    }

    public void SuperDiscount() {
        // Posted through postHttp; a ReturnCode of 1 with a non-empty Result array shows im_bt,
        // and any other answer leaves it as it was.
        String url = "revision/" + "SuperDiscount";
        String[] keys = new String[]{"UserID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(Constants.APPID);
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        values.add(Util.getUserToken());
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        postHttp(url, keys, values, 2);
    }

    //系统参数 1200：Value 为 "1" 时开启 10V10
    private void getSysParamRule() {
        // bindUntilEvent from rxlifecycle2 ends the call when the fragment is destroyed; failures
        // and responses that are not JSON leave open10V10 unchanged.
        Observable.getInstance().GetSysParam("1200").compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("1".equals(jsonObject.getString("Value"))) {
                            open10V10 = true;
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

    private void postHttp(String url, String[] keys, List<String> values, final int Type) {
        // Unlike GetHttp, this chain has no lifecycle binding. A JSONException raised while
        // reading the answer is thrown again as a RuntimeException inside onNext, and the loading
        // indicator is dismissed on both completion and error.
        Observable.getInstance().PostJsonHttp(url, keys, values).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String str) {
                if (str != null && !TextUtils.isEmpty(str)) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int ReturnCode = jsonObject.getInt("ReturnCode");
                        if (ReturnCode == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            if (jsonArray.length() > 0) im_bt.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });

    }

    private void GetHttp(final String url, String[] keys, List<String> values, final int Type) {
        // Answers are sent on by URL first and then by Type; since all three SelectOrderDate calls
        // share a URL, Type 19, 20 or 44 decides which fields they fill.
        Observable.getInstance().GetHttp(url, keys, values).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                if (!TextUtils.isEmpty(response)) {
                    LogUtil.e("托管国标:" + response);
                    if (url.equals("share/SelectOrderIsOpen")) {
                        NewTypeIsOpenBean typeIsOpenBean = GsonTools.changeGsonToBean(response, NewTypeIsOpenBean.class);
                        if (typeIsOpenBean.getReturnCode() == 1) {
                            openBig = typeIsOpenBean.getResult().getIsOpenBig() == 1;
                            openSmall = typeIsOpenBean.getResult().getIsOpenSmall() == 1;
                            openMF = typeIsOpenBean.getResult().getIsOpenMF() == 1;
                        }
                    } else if (url.contains("SelectYuanShenActivity")) {
                        YsAcEntity ysAcEntity = GsonTools.changeGsonToBean(response, YsAcEntity.class);
                        if (ysAcEntity.getReturnCode() == 1) {
                            if (ysAcEntity.getResult() != null && ysAcEntity.getResult().size() > 0) {
                                ysAcList = new ArrayList<>();
                                for (YsAcEntity.ResultDTO resultDTO : ysAcEntity.getResult()) {
                                    ysAcList.add(resultDTO.getName());
                                }
                            }
                        }
                        showYsTaskPop(ysAcList);
                    } else if (url.equals("share/SelectOrderDate") && Type == 19) {//大国标
                        MarkTimesEntity markTimesEntity = GsonTools.changeGsonToBean(response, MarkTimesEntity.class);
                        // On ReturnCode 1 the list is emptied and refilled with formatted end
                        // dates, so repeated calls in onResume do not add the same dates twice;
                        // any other code keeps the old list.
                        if (markTimesEntity.getReturnCode() == 1) {
                            bigTime.clear();
                            List<MarkTimesEntity.ResultDTO> list = markTimesEntity.getResult();
                            for (int i = 0; i < list.size(); i++) {
                                bigTime.add(TimeUtil.cmTimeFormats(list.get(i).getEndDate()));
                            }
                        }
                        LogUtil.e("托管国标时间:" + bigTime.toString());
                    } else if (url.equals("share/SelectOrderDate") && Type == 20) {//小国标
                        MarkTimesEntity markTimesEntity = GsonTools.changeGsonToBean(response, MarkTimesEntity.class);
                        if (markTimesEntity.getReturnCode() == 1) {
                            smallTime.clear();
                            List<MarkTimesEntity.ResultDTO> list = markTimesEntity.getResult();
                            for (int i = 0; i < list.size(); i++) {
                                smallTime.add(TimeUtil.cmTimeFormats(list.get(i).getEndDate()));
                            }
                            LogUtil.e("托管国标时间2:" + smallTime.toString());
                        }
                    } else if (url.equals("share/SelectOrderDate") && Type == 44) {//推理积分
                        MarkTimesEntity markTimesEntity = GsonTools.changeGsonToBean(response, MarkTimesEntity.class);
                        if (markTimesEntity.getReturnCode() == 1) {
                            List<MarkTimesEntity.ResultDTO> list = markTimesEntity.getResult();
                            // Only the first two results are used, and fewer than two leaves the
                            // missing option text unchanged.
                            for (int i = 0; i < list.size(); i++) {
                                if (i == 0) {
                                    tv_d5rg1.setText(list.get(i).getEndDate() + "");
                                } else if (i == 1) {
                                    tv_d5rg2.setText(list.get(i).getEndDate() + "");
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });

    }

    private void changeHyTask(int taskType) {
        // Tasks 1 and 2 and activities 6 and 7 switch on or off, and any number not named falls
        // into the activity 2 branch; tasks 3, 4 and 5 act as one choice, where tapping the chosen
        // one sets checkTask back to -1.
        int font_bg = ContextCompat.getColor(getContext(), R.color.color_f2);
        int font_gray = ContextCompat.getColor(getContext(), R.color.color_8a8a);
        int hit_font = ContextCompat.getColor(getContext(), R.color.color_ccc);
        int new_blue = ContextCompat.getColor(getContext(), R.color.text_color_new_blue);

        float fangxiang = Util.floatDip2px(getContext(), 4f);
        if (taskType == 1) {
            checkTask1 = !checkTask1;
            Drawable drable1 = new DrawableCreator.Builder()
                    .setCornersRadius(fangxiang)
                    .setStrokeColor(checkTask1 ? new_blue : font_bg)
                    .setStrokeWidth(1f)
                    .setSolidColor(font_bg)
                    .build();
            iv_check_task1.setVisibility(checkTask1 ? View.VISIBLE : View.INVISIBLE);
            tv_task1.setTextColor(checkTask1 ? new_blue : font_gray);
            tv_task1.setBackground(drable1);
        } else if (taskType == 2) {
            checkTask2 = !checkTask2;
            Drawable drable2 = new DrawableCreator.Builder()
                    .setCornersRadius(fangxiang)
                    .setStrokeColor(checkTask2 ? new_blue : font_bg)
                    .setStrokeWidth(1f)
                    .setSolidColor(font_bg)
                    .build();
            iv_check_task2.setVisibility(checkTask2 ? View.VISIBLE : View.INVISIBLE);
            tv_task2.setBackground(drable2);
            tv_task2.setTextColor(checkTask2 ? new_blue : font_gray);
        } else if (taskType == 3 || taskType == 4 || taskType == 5) {
            if (checkTask == taskType) {
                checkTask = -1;
            } else {
                checkTask = taskType;
            }
            Drawable drable3 = new DrawableCreator.Builder()
                    .setCornersRadius(fangxiang)
                    .setStrokeColor(new_blue)
                    .setStrokeWidth(1f)
                    .setSolidColor(font_bg)
                    .build();
            Drawable drable4 = new DrawableCreator.Builder()
                    .setCornersRadius(fangxiang)
                    .setStrokeColor(hit_font)
                    .setStrokeWidth(1f)
                    .setSolidColor(font_bg)
                    .build();
            tv_task3.setBackground(checkTask == 3 ? drable3 : drable4);
            tv_task4.setBackground(checkTask == 4 ? drable3 : drable4);
            tv_task5.setBackground(checkTask == 5 ? drable3 : drable4);

            tv_task3.setTextColor(checkTask == 3 ? new_blue : hit_font);
            tv_task4.setTextColor(checkTask == 4 ? new_blue : hit_font);
            tv_task5.setTextColor(checkTask == 5 ? new_blue : hit_font);

            iv_check_task3.setVisibility(checkTask == 3 ? View.VISIBLE : View.INVISIBLE);
            iv_check_task4.setVisibility(checkTask == 4 ? View.VISIBLE : View.INVISIBLE);
            iv_check_task5.setVisibility(checkTask == 5 ? View.VISIBLE : View.INVISIBLE);

        } else if (taskType == 6) {
            checkActivity1 = !checkActivity1;
            Drawable drable6 = new DrawableCreator.Builder()
                    .setCornersRadius(fangxiang)
                    .setStrokeColor(checkActivity1 ? new_blue : font_bg)
                    .setStrokeWidth(1f)
                    .setSolidColor(font_bg)
                    .build();
            iv_check_activity1.setVisibility(checkActivity1 ? View.VISIBLE : View.INVISIBLE);
            tv_activity1.setBackground(drable6);
            tv_activity1.setTextColor(checkActivity1 ? new_blue : font_gray);

        } else {
            checkActivity2 = !checkActivity2;
            Drawable drable7 = new DrawableCreator.Builder()
                    .setCornersRadius(fangxiang)
                    .setStrokeColor(checkActivity2 ? new_blue : font_bg)
                    .setStrokeWidth(1f)
                    .setSolidColor(font_bg)
                    .build();
            iv_check_activity2.setVisibility(checkActivity2 ? View.VISIBLE : View.INVISIBLE);
            tv_activity2.setBackground(drable7);
            tv_activity2.setTextColor(checkActivity2 ? new_blue : font_gray);
        }
        // The title is rebuilt from all the boxes after each tap: task 1 with checkTask 4 gives
        // "周胜20 2次叛忍 ", and editTitle is cleared.
        String taskText = checkTask1 ? "周胜20 " : "";
        taskText += checkTask2 ? "日常+活跃100 " : "";
        taskText += checkTask == -1 ? "" : (checkTask == 3 ? "1次叛忍 " : (checkTask == 4 ? "2次叛忍 " : "3次叛忍 "));
        taskText += checkActivity1 ? "要塞50分 " : "";
        taskText += checkActivity2 ? "天地拿称号" : "";
        fixedTitle = taskText;
        editTitle = "";
    }


    /**
     * Restores the five box states from the cache and redraws all boxes in one pass, using the
     * same colors as changeHyTask, then rebuilds fixedTitle the same way so Next sees the restored
     * choice.
     */
    public void chechTask(SelectCacheModel selectCacheModel) {
        checkTask1 = selectCacheModel.isCheckTask1();
        checkTask2 = selectCacheModel.isCheckTask2();
        checkTask = selectCacheModel.getCheckTask();
        checkActivity1 = selectCacheModel.isCheckActivity1();
        checkActivity2 = selectCacheModel.isCheckActivity2();
        int font_bg = ContextCompat.getColor(getContext(), R.color.color_f2);
        int font_gray = ContextCompat.getColor(getContext(), R.color.color_8a8a);
        int hit_font = ContextCompat.getColor(getContext(), R.color.color_ccc);
        int new_blue = ContextCompat.getColor(getContext(), R.color.text_color_new_blue);
        float fangxiang = Util.floatDip2px(getContext(), 4f);
        Drawable drable1 = new DrawableCreator.Builder()
                .setCornersRadius(fangxiang)
                .setStrokeColor(checkTask1 ? new_blue : font_bg)
                .setStrokeWidth(1f)
                .setSolidColor(font_bg)
                .build();
        iv_check_task1.setVisibility(checkTask1 ? View.VISIBLE : View.INVISIBLE);
        tv_task1.setTextColor(checkTask1 ? new_blue : font_gray);
        tv_task1.setBackground(drable1);
        Drawable drable2 = new DrawableCreator.Builder()
                .setCornersRadius(fangxiang)
                .setStrokeColor(checkTask2 ? new_blue : font_bg)
                .setStrokeWidth(1f)
                .setSolidColor(font_bg)
                .build();
        iv_check_task2.setVisibility(checkTask2 ? View.VISIBLE : View.INVISIBLE);
        tv_task2.setBackground(drable2);
        tv_task2.setTextColor(checkTask2 ? new_blue : font_gray);

        Drawable drable3 = new DrawableCreator.Builder()
                .setCornersRadius(fangxiang)
                .setStrokeColor(new_blue)
                .setStrokeWidth(1f)
                .setSolidColor(font_bg)
                .build();
        Drawable drable4 = new DrawableCreator.Builder()
                .setCornersRadius(fangxiang)
                .setStrokeColor(hit_font)
                .setStrokeWidth(1f)
                .setSolidColor(font_bg)
                .build();
        tv_task3.setBackground(checkTask == 3 ? drable3 : drable4);
        tv_task4.setBackground(checkTask == 4 ? drable3 : drable4);
        tv_task5.setBackground(checkTask == 5 ? drable3 : drable4);

        tv_task3.setTextColor(checkTask == 3 ? new_blue : hit_font);
        tv_task4.setTextColor(checkTask == 4 ? new_blue : hit_font);
        tv_task5.setTextColor(checkTask == 5 ? new_blue : hit_font);

        iv_check_task3.setVisibility(checkTask == 3 ? View.VISIBLE : View.INVISIBLE);
        iv_check_task4.setVisibility(checkTask == 4 ? View.VISIBLE : View.INVISIBLE);
        iv_check_task5.setVisibility(checkTask == 5 ? View.VISIBLE : View.INVISIBLE);

        Drawable drable6 = new DrawableCreator.Builder()
                .setCornersRadius(fangxiang)
                .setStrokeColor(checkActivity1 ? new_blue : font_bg)
                .setStrokeWidth(1f)
                .setSolidColor(font_bg)
                .build();
        iv_check_activity1.setVisibility(checkActivity1 ? View.VISIBLE : View.INVISIBLE);
        tv_activity1.setBackground(drable6);
        tv_activity1.setTextColor(checkActivity1 ? new_blue : font_gray);
        Drawable drable7 = new DrawableCreator.Builder()
                .setCornersRadius(fangxiang)
                .setStrokeColor(checkActivity2 ? new_blue : font_bg)
                .setStrokeWidth(1f)
                .setSolidColor(font_bg)
                .build();
        iv_check_activity2.setVisibility(checkActivity2 ? View.VISIBLE : View.INVISIBLE);
        tv_activity2.setBackground(drable7);
        tv_activity2.setTextColor(checkActivity2 ? new_blue : font_gray);
        String taskText = checkTask1 ? "周胜20 " : "";
        taskText += checkTask2 ? "日常+活跃100 " : "";
        taskText += checkTask == -1 ? "" : (checkTask == 3 ? "1次叛忍 " : (checkTask == 4 ? "2次叛忍 " : "3次叛忍 "));
        taskText += checkActivity1 ? "要塞50分 " : "";
        taskText += checkActivity2 ? "天地拿称号" : "";
        fixedTitle = taskText;
        editTitle = "";
    }

    /**
     * -1 means no "推理积分" option has been chosen yet; changeD5RGTask stores 1 or 2 and filterRqust
     * reads it.
     */
    int d5rg_selectype = -1;

    /**
     * The argument is stored before the checks, so any value other than 1 or 2 is kept without
     * changing the views, and filterRqust treats such a value like option 2.
     */
    private void changeD5RGTask(int d5rg_selectype) {
        int font_bg = ContextCompat.getColor(getContext(), R.color.color_f2);
        int font_gray = ContextCompat.getColor(getContext(), R.color.color_8a8a);
        int new_blue = ContextCompat.getColor(getContext(), R.color.text_color_new_blue);

        float fangxiang = Util.floatDip2px(getContext(), 4f);
        this.d5rg_selectype = d5rg_selectype;
        if (d5rg_selectype == 1) {
            Drawable drable1 = new DrawableCreator.Builder()
                    .setCornersRadius(fangxiang)
                    .setStrokeColor(new_blue)
                    .setStrokeWidth(1f)
                    .setSolidColor(font_bg)
                    .build();
            iv_check_d5rg1.setVisibility(View.VISIBLE);
            tv_d5rg1.setTextColor(new_blue);
            tv_d5rg1.setBackground(drable1);

            Drawable drable2 = new DrawableCreator.Builder()
                    .setCornersRadius(fangxiang)
                    .setStrokeColor(font_bg)
                    .setStrokeWidth(1f)
                    .setSolidColor(font_bg)
                    .build();
            iv_check_d5rg2.setVisibility(View.INVISIBLE);
            tv_d5rg2.setBackground(drable2);
            tv_d5rg2.setTextColor(font_gray);
        } else if (d5rg_selectype == 2) {
            Drawable drable2 = new DrawableCreator.Builder()
                    .setCornersRadius(fangxiang)
                    .setStrokeColor(font_bg)
                    .setStrokeWidth(1f)
                    .setSolidColor(font_bg)
                    .build();
            iv_check_d5rg1.setVisibility(View.INVISIBLE);
            tv_d5rg1.setTextColor(font_gray);
            tv_d5rg1.setBackground(drable2);

            Drawable drable1 = new DrawableCreator.Builder()
                    .setCornersRadius(fangxiang)
                    .setStrokeColor(new_blue)
                    .setStrokeWidth(1f)
                    .setSolidColor(font_bg)
                    .build();
            iv_check_d5rg2.setVisibility(View.VISIBLE);
            tv_d5rg2.setBackground(drable1);
            tv_d5rg2.setTextColor(new_blue);
        }
    }


    /**
     * Has an effect only for game 100. For "晋级赛" it builds new tier objects, each with one level
     * named "1", or "" for "大师": tiers [黄金, 大师] give [黄金:[1], 大师:[""]], so the cached beans stay
     * unchanged. Other types use the cached tier list itself.
     */
    private void getCurrentDuanTierListList(List<GameTierBean> currentDuanTierList_c) {
        if (!"100".equals(gameId)) return;
        if (currentDuanTierList_c != null && currentDuanTierList_c.size() > 0) {
            for (GameTierBean bean : currentDuanTierList_c) {
                int gameId = bean.getGameID();
                if (gameId == 100) {
                    if ("晋级赛".equals(gameTypeName)) {
                        List<GameTierBean.TierListBean> list = new ArrayList<>();
                        for (GameTierBean.TierListBean tierListBean : bean.getTierList()) {
                            GameTierBean.TierListBean tierListBean2 = new GameTierBean.TierListBean();
                            List<GameTierBean.TierListBean.LevelListBean> levelListBeanList = new ArrayList<>();
                            GameTierBean.TierListBean.LevelListBean levelListBean1 = new GameTierBean.TierListBean.LevelListBean();
                            levelListBean1.setLevelName(tierListBean.getTierName().equals("大师") ? "" : "1");
                            levelListBeanList.add(levelListBean1);
                            tierListBean2.setLevelList(levelListBeanList);
                            tierListBean2.setTierName(tierListBean.getTierName());
                            list.add(tierListBean2);
                        }
                        currentDuanTierList = list;
                    } else {
                        currentDuanTierList = bean.getTierList();
                    }
                }
            }
        }
    }

    /**
     * currentDuanTierList is the list given to the tier pickers; _c is what getWheelDatas found,
     * and _ww is the same list after the single-level cuts, used by the game 394 grid selectors.
     */
    private List<GameTierBean.TierListBean> currentDuanTierList;
    private List<GameTierBean.TierListBean> currentDuanTierList_c;
    private List<GameTierBean.TierListBean> currentDuanTierList_ww;

    private ReleaseScreenPopup areaReleaseScreenPopup;
    OptionsPickerView orderTypePickerView;

    /**
     * Scratch parts of the role text, filled only while clickNextText builds gbTitle.
     */
    private String dw2, dw3, mw, dfs;
    private TruGamesAreaAdapter adapter;

    private TruGameSelectDialog truGameSelectDialog;

    public void setrwTextSize() { //大小的显示
        // rw_text_cm2 always gets the trimmed text, but the switch tests the untrimmed length: 16
        // or more characters show rw_text_cm2, and 15 or fewer show rw_text_cm.
        rw_text_cm2.setText(rw_text_cm.getText().toString().trim());
        if (rw_text_cm.getText().toString().length() > 15) {
            rw_text_cm2.setVisibility(View.VISIBLE);
            rw_text_cm.setVisibility(View.GONE);
        } else {
            rw_text_cm2.setVisibility(View.GONE);
            rw_text_cm.setVisibility(View.VISIBLE);
        }
    }

    public void setjsText(String str) {
        // Writes the task text, not the role text, and refreshes which task view is shown.
        rw_text_cm.setText(str);
        setrwTextSize();
    }

    /**
     * GetHttp 的 Type：
     * 0  订单开放状态
     * 2  原神任务列表
     * 19 大国标时间列表
     * 20 小国标时间列表
     * 44 推理积分
     */
    public void SelectYuanShenActivity() {
        // Type 2 is passed, but GetHttp matches this answer by the URL containing
        // "SelectYuanShenActivity" and then opens the task popup.
        String url = "share/" + "SelectYuanShenActivity";
        String[] keys = new String[]{"UserID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(url, keys, values, 2);
    }

    /**
     * Being final and set to string constants, these fields can be used as case labels in
     * newResultListener's switch.
     */
    private final String Action_PubIndexGetGame = "revision/PubIndexGetGame";
    private final String Action_SuperDiscountById = "revision/SuperDiscountById";

    public void http_PubIndexGetGame() {
        // Uses the default user parameters and the fragment's compositeDisposable; the answer
        // comes back in newResultListener under this action name.
        NewObservable.getInstance().PostHttp_Other(newResultListener, compositeDisposable, HttpMapUtils.getInstance().UserDefaultParameters(), ObsResultBean.build().setAction(Action_PubIndexGetGame));
    }

    /**
     * Both requests share this listener and are told apart by action name; any exception while
     * handling them is printed, and errors are ignored.
     */
    private NewResultListener newResultListener = new NewResultListener<ObsResultBean>() {
        @Override
        public void complete(ObsResultBean obsResultBean) {
            try {
                switch (obsResultBean.getAction()) {
                    case Action_PubIndexGetGame:
                        handlePubIndexGame(obsResultBean);
                        break;
                    case Action_SuperDiscountById:
                        handleSuperDiscountById(obsResultBean);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void error(ObsResultBean obsResultBean) {

        }
    };

    private void handlePubIndexGame(ObsResultBean obsResultBean) {
        // Only the first two games are shown; with a single result the second tile keeps its
        // layout text and game2 stays null.
        IndexGameEntity entity = GsonTools.changeGsonToBean(obsResultBean.getResult(), IndexGameEntity.class);

        if (entity.getResult() != null && entity.getResult().size() > 0) {
            game1 = entity.getResult().get(0);
            txt_game1.setText(game1.getGame());
            LoadLocalImageUtil.setUrlImg_Fragment(TruGameSelectFragment.this, img_game1, game1.getIcon());

            if (entity.getResult().size() > 1) {
                game2 = entity.getResult().get(1);
                txt_game2.setText(game2.getGame());
                LoadLocalImageUtil.setUrlImg_Fragment(TruGameSelectFragment.this, img_game2, game2.getIcon());
            }
        }
    }

    private void handleSuperDiscountById(ObsResultBean obsResultBean) {
        // The icon is visible only when ReturnCode is 1 and Result is exactly "true", and hidden
        // in every other case.
        BasicsBean1 bean1 = GsonTools.changeGsonToBean(obsResultBean.getResult(), BasicsBean1.class);
        if (bean1.getReturnCode() == 1 && Objects.equals("true", bean1.getResult())) {
            img_wz_cjbt.setVisibility(View.VISIBLE);
        } else {
            img_wz_cjbt.setVisibility(View.GONE);
        }
    }

    public void http_SuperDiscountById() {
        // Asks for game 107, and the answer is handled by handleSuperDiscountById.
        NewObservable.getInstance().PostHttp_Other(newResultListener, compositeDisposable, HttpMapUtils.getInstance().SuperDiscountById(107), ObsResultBean.build().setAction(Action_SuperDiscountById));
    }

    private void newGameClick(int gameID, String gameName) {
        // The user must be logged in and pass HaveRealName; only then does the tile's game become
        // the candidate, the saved "ysCache" is cleared and selectgame opens the order-type
        // picker.
        if (Util.getUserId() == 0) {
            startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
            return;
        }
        if (Util.getInstance().HaveRealName(7, gameID, getAppFragmentManager(), "发布订单", getActivity())) {
            cgameId = gameID + "";
            cgameName = gameName;
            SPHelper.putFixedString(getActivity(), "ysCache", "");
            selectgame();
        }
    }

    public void settwotypename(String str_name) {
        // Writes the hero/type row with no further step; the role row setter below works the same
        // way.
        two_type_name.setText(str_name);
    }

    public void setjstextcm(String str_name) {
        js_text_cm.setText(str_name);
    }

    /**
     * ysAcList holds the names from the last non-empty answer; ysHdMsg is built by getYsActData
     * and is null until that first builds it; gbTime is the picked mark time, which the
     * "checkGame" branch clears.
     */
    private List<String> ysAcList;
    private String ysHdMsg;
    private String gbTime = "";
}
