package com.ixdador.platform.activity.release.presenters;

import android.content.Intent;
import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.merchant.entity.UseGamesEntity;
import com.ixdador.platform.activity.order.entity.FollowInvoiceBean;
import com.ixdador.platform.activity.release.NextStepReleaseOrderAc;
import com.ixdador.platform.activity.release.ReleaseOrderActivity;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.entity.DefaultAreaModel;
import com.ixdador.platform.activity.release.entity.IntentEntity;
import com.ixdador.platform.activity.release.entity.ItemTypeEntity;
import com.ixdador.platform.activity.release.entity.MultiPriceCacheEntity;
import com.ixdador.platform.activity.release.entity.NextStepIntentModel;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.activity.release.entity.RepeatTitleEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.KillIntentEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AnalysisExtEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaRightEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.YsTaskEntity;
import com.ixdador.platform.activity.trusteeship.TrusteeshipPublishAc;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.fragment.entity.KillerBean;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.newdialog.entity.MachGradeModel;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.xutils.common.util.LogUtil;

/**
 * 功能说明：发布需求获取数据；
 */
public class TaskInfoManager {

    /**
     * The page this manager serves; its item rows (activity.list), adapter, Intent and
     * refresh/start methods are used throughout, so every method here assumes the activity has
     * built its list before being called.
     */
    public SugPriceActivity activity;
    /**
     * Helper that builds the row list for a game (getDatas) and fills per-tier multi-price fields;
     * it is given this manager so it can read the shared public fields directly.
     */
    public TaskResetDatasPs resetdataspts;
    /**
     * Network helper owned by this manager; toReleaseAc and nextCLickHint read its recommendPrice,
     * merchantPriceList and multiPriceEntity, so those must be filled before release is started to
     * be carried forward.
     */
    public TaskHttpManager taskHttpManager;
    public RelsDetailsHttpManager relsDetailsHttpManager;

    /**
     * Row currently being edited. step2 points it at the first row of activity.list and
     * setDuanValue writes tier text into it, so it stays null until step2 has run with a non-empty
     * list.
     */
    public ItemTypeEntity clickBean;
    /**
     * Set from the Intent for entry type 11, or created for merchant orders in entry types 3 and
     * 4; a channel of 1 makes setFollowMorenParams skip restoring order values.
     */
    public IntentEntity intentEntity;
    /**
     * Existing order passed in for entry types 3, 4 and 11; it supplies game, level type, zone and
     * server when an order is published again.
     */
    public FollowInvoiceBean followInvoiceBean;
    public RepeatTitleEntity.ResultDTO rpTitleEntity;
    /**
     * True only for entry type 11 with PAGE_VERSION 102 or 103; toReleaseAc then forwards merchant
     * price data.
     */
    public boolean isMerchantEntrance = false;

    public List<KillerBean> killers;//杀单推荐数据

    /**
     * Full zone/server list received in reusltServerList, for all games; defaultAreaModelList
     * picks the entry whose GameID matches.
     */
    public List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Zones of the current game only, taken from the matching entry of gameZoneServerList and
     * passed on to the release screens.
     */
    public List<GameZoneServerListBean.ZoneListBean> areaZoneList;

    /**
     * Quick-pick areas built by processGameZoneServerList; empty when the game has more than four
     * zones.
     */
    public List<DefaultAreaModel> defaultAreaModelList = new ArrayList<>();
    /**
     * Two separate parses of the same cached tier JSON, so renaming and level filtering on the
     * current-tier list leave the target-tier list's objects untouched.
     */
    public List<GameTierBean> list1;
    public List<GameTierBean> list2;

    /**
     * Tier lists for the current and target pickers, chosen from list1 and list2 by getTierList
     * and then filtered differently.
     */
    public List<GameTierBean.TierListBean> currentDuanTierList;
    public List<GameTierBean.TierListBean> targetDuanTierList;
    /**
     * Seven-group popup lists built by getPopSegList, only for GameID 107.
     */
    public List<List<AreaRightEntity>> popCurrentSgeList;
    public List<List<AreaRightEntity>> popTargetSegList;

    /**
     * Cleared each time zone and tier data are rebuilt in handlerGameZoneAndGradeDatas.
     */
    public MachGradeModel endModel;
    public MachGradeModel starModel;

    public CompositeDisposable compositeDisposable;//订阅解绑

    /**
     * Label to level-type code, used to fill LevelType2 and, through getKey, to turn a code back
     * into a label.
     */
    public Map<String, Integer> leveTypes;
    /**
     * Code to label; where two labels share a code the later put wins.
     */
    public Map<Integer, String> reverseLeveTypes;
    /**
     * Label to order-mode code used by setItemParmValues to fill OrderMode.
     */
    private Map<String, Integer> orderMorders;

    public int tag;
    /**
     * 0 means no game came in; getIntentDatas then restores the last saved game or 107.
     */
    public int GameID = 0;
    public String gameIcon = "", GameName = "";
    public String zone = "", zoneServerID = "";
    /**
     * fixedTitle is the core title built by getRpriceParamens, editTitle a suffix sent with it,
     * repriceTitle an alternative price title that wins over fixedTitle when non-empty.
     */
    public String fixedTitle = "", repriceTitle = "", editTitle = "", endTitle = "";
    public String deleteDay = "", deleteTime = "";
    /**
     * Index of dailianValue inside getOrderDaiList(GameID); -1 when the label is not offered for
     * the game.
     */
    public int typeDailian = 0;
    /**
     * Currently chosen order kind label; most title, tier and order-mode branches switch on its
     * exact text.
     */
    public String dailianValue = "";
    public String dlModel = "";  //模式数据
    public boolean showdfs = false;
    public boolean showdCJfs = false;
    public boolean showQcFen = false;
    public boolean showdqsd = false;
    /**
     * getOrderType turns category 2 into 4 and category 1 into 6, ahead of every other rule.
     */
    public int category = 0;  //订单类别：0普通订单，1限时订单，2全胜订单
    public int isLimit = -1;
    public String areaValue = "";
    /**
     * setCenterList(23) offers only "1-375点" when this is 1.
     */
    public int taskType = 0;  //1为铭文/盗贼开锁，其余为0

    public String endDay = "";
    public String endTime = "";

    /**
     * Set to 1 only for entry type 10.
     */
    public int specificTypes = 0;

    public List<HeroEntity> letters;
    public List<String> heroList;
    public List<String> ysAcList;
    public int jdGame;
    public int gameID3;
    private String guiidId = "";
    private String guildUserId = "";
    private String hostId = "";
    private String chatRoomId = "";  //聊天房间id
    private String feeRate = "";
    private boolean isRoomP2p = false;
    public boolean isRoom = false;
    public String isStudio = "0";//是否是工作室
    private String isRecode = "";   //邀请码
    private boolean inside = false;
    /**
     * Auto-appoint setting forwarded to the release screens; entry type 6 defaults it to 2, type 7
     * forces 0.
     */
    private int AutoAppoint = 0;
    private boolean showPriceEditor = true;//是否显示价格编辑
    private int zhiding = -1;
    private boolean isKillerOrder;
    private int modifyOrder;
    /**
     * Raw "type" extra before getIntentDatas remaps typeOrder; reusltServerList checks it for 11.
     */
    private int entrType;
    public boolean tuogIn = false;
    //----杀单相关数据--begin
    private String killCreatUserId = "", killAcceptCount = "", killCreatUserImg = "", killCreatUserName = "";
    private String killGradle = "", killLevel = "", killPic = "", killZone = "", killUserId = "", killName = "";
    /**
     * Only the exact value "killmsg" enables the kill* fields above and their KillIntentEntity.
     */
    private String killmsg = "";                   //杀单数据标志
    //----杀单相关数据--end

    private String dailianType = "";
    /**
     * The fields from here down are filled by setItemParmValues from the rows just before release
     * and then copied into the release entity.
     */
    private String spai = "";
    private String heroCount = "";//英雄数量
    private String mwGrade = "";//铭文等级
    private String heroName = "";//选中的英雄数据
    private String area = "";         //区+服
    private int duanSessions = 0;   //段位 场次 时长
    private String currentDuan = "";           //当前段位
    private String zbLevel = "";
    private String pei = "";      //陪练类型
    private String rzsl = "";
    private String needCang = "";
    private String LevelType2 = "", OrderName = "";
    /**
     * Default 11 matches the orderMorders code for the custom label, the same mode toReleaseOthers
     * uses.
     */
    private int OrderMode = 11;
    private String CurrInfo = "";  //当前状态说明
    private boolean QS_SWITCH = false;
    public List<String> takeTimes = new ArrayList<>();

    /**
     * 100 is the default; 101 sends release to TrusteeshipPublishAc and leaves the custom label
     * out of getOrderDaiList; 102 and 103 mark merchant pages, and 103 defaults dailianValue to
     * the custom label.
     */
    public int PAGE_VERSION = 100;

    /**
     * Custom-release label; choosing it in toReleaseAc sends the user to the simpler
     * toReleaseOthers path.
     */
    public final String RLS_CUSTOM_TYPE = "自定义发布";
    public final String ZIDINGYIFABU = RLS_CUSTOM_TYPE;//自定义发布

    /**
     * Picker positions for area and for current (c) and target (t) tier; a third position of -1
     * means nothing chosen, and setMorenParams copies cached positions only when the third one is
     * set.
     */
    public int areaPos1 = 0;
    public int areaPos2 = 0;
    public int areaPos3 = -1;

    public int cduanPos1 = 0;
    public int cduanPos2 = 0;
    public int cduanPos3 = -1;

    public int tduanPos1 = 0;
    public int tduanPos2 = 0;
    public int tduanPos3 = -1;

    /**
     * typeDc and typePei are indexes into setCenterList(35) for the two order families.
     */
    public int typeDc = 0;
    public int typePei = 0;
    public int typeOrder = 1;  //1 代练订单  2 陪练订单

    public int pubType = 0;

    /**
     * qsSwitch adds "全胜订单" to setCenterList(4); nsSwitch adds "女神陪练" to setCenterList(35) for
     * games 107 and 100; tenSwitch adds "10V10排位赛" for 107.
     */
    public boolean qsSwitch;                   // 全胜订单
    public boolean nsSwitch = false;                     //女神
    public boolean tenSwitch = false;

    /**
     * Changes the lists offered for GameID 100: no "晋级赛" in getOrderDaiList and at most five
     * matches in setCenterList(17).
     */
    public boolean isNewLol = false;
    public boolean IsOpenBig = false;
    public boolean IsOpenSmall = false;
    public boolean IsOpenMF = false;

    public String checkTime = "";
    public boolean refrshHot = false;
    public String wzValue = "", boxNum = "", aqtwValue = "";
    public boolean bxCheck = false;

    /**
     * Same four values as the fields above, kept apart for GameID 394 while those serve GameID
     * 274.
     */
    public String wzValue_394 = "", boxNum_394 = "", aqtwValue_394 = "", bxxValue_394 = "";
    public boolean bxCheck_394 = false;

    public boolean isFirst = true;
    /**
     * One-shot flag: set when an order or intent entity came in, cleared by the first
     * setFollowMorenParams call.
     */
    public boolean dispIntentParms = false;
    /**
     * When true, reusltServerList asks for a repeat-title check before step2 for orders with a
     * real level type.
     */
    public boolean dispTaskTitleDatas = true;

    /**
     * Default modes for GameID 239; defaultAreaModelList replaces them with the server's
     * comma-separated list when one is given.
     */
    public List<String> jccGameModes = Arrays.asList("时空裂隙", "符文之地");
    /**
     * Games whose tier titles keep their spaces; for every other game spaces are stripped from the
     * title text.
     */
    public List<Integer> noEmptySpaceGames = Arrays.asList(107, 156, 190, 126);


    /**
     * Helpers are created first because two of them keep a reference to this manager; the maps are
     * built next, and getIntentDatas runs last so GameID, typeOrder and PAGE_VERSION are settled
     * before the activity starts querying.
     */
    public TaskInfoManager(SugPriceActivity activity) {
        this.activity = activity;
        compositeDisposable = new CompositeDisposable();
        resetdataspts = new TaskResetDatasPs(this);
        taskHttpManager = new TaskHttpManager(this);
        relsDetailsHttpManager = new RelsDetailsHttpManager(activity);
        creadOrderModers();
        creadLeveTypes();
        creadReverseLeveTypes();
        getIntentDatas();
    }

    /**
     * The new area layout applies only to GameID 107 on merchant pages (PAGE_VERSION 102 or 103).
     */
    public boolean showNewArea() {
        return (PAGE_VERSION == 102 || PAGE_VERSION == 103) && GameID == 107;
    }

    /**
     * Clears only the chosen area; the picker positions are reset separately by resetParms.
     */
    public void clearArea() {
        zoneServerID = "";
        areaValue = "";
    }

    /**
     * Returns picker positions and per-order choices to defaults; GameID, typeOrder, dailianValue
     * and the chosen area are left as they are.
     */
    public void resetParms() {
        areaPos1 = 0;
        areaPos2 = 0;
        areaPos3 = -1;
        cduanPos1 = 0;
        cduanPos2 = 0;
        cduanPos3 = -1;
        tduanPos1 = 0;
        tduanPos2 = 0;
        tduanPos3 = -1;
        dlModel = "";
        typeDailian = 0;
        typeDc = 0;
        showdfs = false;
        showdCJfs = false;
        showQcFen = false;
        showdqsd = false;
        taskType = 0;
        typePei = 0;
        checkTime = "";
        refrshHot = false;
        category = 0;
        deleteTime = "";
        deleteDay = "";
        endDay = "";
        endTime = "";
        zbLevel = "";
    }

    /**
     * Returns -1 when there are no rows, 1 after toasting the first required row with an empty
     * value, and 0 when every required row is filled; a row with input type -1 is a picker, so its
     * hint says "请选择", others say "请输入".
     */
    public int emptyDatas() {
        if (activity.list == null || activity.list.isEmpty()) return -1;
        for (ItemTypeEntity entity : activity.list) {
            if (!entity.isOptional() && TextUtils.isEmpty(entity.getValue())) {
                if (entity.getInputType() == -1)
                    ToastUtils.showShort("请选择" + entity.getHeadStr());
                else
                    ToastUtils.showShort("请输入" + entity.getHeadStr());
                return 1;
            }
        }
        return 0;
    }

    /**
     * Builds a title from dailianValue plus every non-empty row value, skipping item type 5; for
     * example "段位" with rows "黄金" and "3场" gives "段位 黄金 3场".
     */
    private String associationTitle() {
        String title = dailianValue;
        if (activity.list != null && activity.list.size() > 0) {
            for (ItemTypeEntity entity : activity.list) {
                if (!TextUtils.isEmpty(entity.getValue()) && entity.getItemType() != 5) {
                    title += " " + entity.getValue();
                }
            }
        }
        return title;
    }

    /**
     * Opens NextStepReleaseOrderAc with request code 17; the game and area are always passed, and
     * the title depends on whether a recommended price was supplied.
     */
    public void nextActivity(RecommendPrice recommendPrice) {
        Intent intent = new Intent();
        NextStepIntentModel entity = new NextStepIntentModel();
        intent.setClass(activity, NextStepReleaseOrderAc.class);
        entity.setGameID(GameID);
        entity.setGameName(GameName);
        entity.setZoneServerID(zoneServerID);
        entity.setZoneServerValue(areaValue);
        LogUtil.e("areaValue:" + areaValue + "\t+zoneServerID:" + zoneServerID);
        if (recommendPrice != null) {
            entity.setRecommendPrice(recommendPrice);
            // With a price the title is the one the price was asked for; without one, "陪练" orders
            // use the bare label and others fall back to associationTitle.
            entity.setOrderTitle(fixedTitle + editTitle);
        } else {
            if (dailianValue.equals("陪练")) {
                entity.setOrderTitle("陪练");
            } else {
                entity.setOrderTitle(associationTitle());
            }
        }
        intent.putExtra("model", entity);
        activity.startActivityForResult(intent, 17);
    }


    /**
     * The row list depends on GameID and on fields such as dailianValue and typeOrder that the
     * helper reads from this manager, so it must be rebuilt after any of them change.
     */
    public List<ItemTypeEntity> getDatas() {
        return resetdataspts.getDatas(this, GameID);
    }

    //设置默认选项-根据缓存传值
    public void setMorenParams(List<ItemTypeEntity> datas) {
        // An empty list skips all restoring, but the adapter is still refreshed at the end.
        if (!datas.isEmpty()) {
            for (ItemTypeEntity entity : datas) {
                int itemtype = entity.getItemType();
                String value = entity.getValue();
                // Type 46 picks the goods kind; an empty cached value falls back to the first
                // entry of setCenterList(46), which is "护航" for both games.
                if (itemtype == 46) {
                    List<String> listX = setCenterList(46);
                    if (GameID == 274) {
                        wzValue = TextUtils.isEmpty(value) ? listX.get(0) : value;
                    } else if (GameID == 394) {
                        wzValue_394 = TextUtils.isEmpty(value) ? listX.get(0) : value;
                    }
                } else if (itemtype == 48 || itemtype == 49 || itemtype == 50) {
                    if (!TextUtils.isEmpty(value)) {
                        if (GameID == 274) {
                            aqtwValue = value;
                        } else if (GameID == 394) {
                            aqtwValue_394 = value;
                        }
                    }
                } else if (itemtype == 47) {
                    if (GameID == 274) {
                        bxCheck = entity.isCheckEnd();
                    } else if (GameID == 394) {
                        bxCheck_394 = entity.isCheckEnd();
                    }
                } else if (itemtype == 51) {
                    if (!TextUtils.isEmpty(value)) {
                        if (GameID == 274) {
                            boxNum = value;
                        } else if (GameID == 394) {
                            boxNum_394 = value;
                        }
                    }
                } else if (itemtype == 52) {
                    dlModel = entity.getValue();
                } else if (itemtype == 5) {
                    zoneServerID = entity.getZoneServerID();
                } else if (itemtype == 555) {
                    if (!TextUtils.isEmpty(entity.getZoneServerID()) && !TextUtils.isEmpty(entity.getValue())) {
                        LogUtil.e("缓存-zoneServerID=" + zoneServerID + "\tareaValue=" + areaValue);
                        zoneServerID = entity.getZoneServerID();
                        areaValue = entity.getValue();
                    }
                } else if (itemtype == 2) {
                    // An empty value counts as index 0 and gives typeOrder 1; any other value
                    // gives typeOrder 2, including one not found (index -1).
                    int index = TextUtils.isEmpty(value) ? 0 : setCenterList(2).indexOf(value);
                    //第一项为代练，其余均按陪练处理
                    typeOrder = index == 0 ? 1 : 2;
                } else if (itemtype == 37) {
                    checkTime = entity.getOtherValue();
                } else if (itemtype == 35) { //根据缓存设置
                    List<String> listY = setCenterList(35);
                    // Games listed by isTypeDcGame keep their choice in typeDc, others in typePei.
                    boolean isDc = Util.getInstance().isTypeDcGame(GameID + "");
                    if (PAGE_VERSION == 103) {
                        if (TextUtils.isEmpty(value)) {
                            // On page 103 an empty cache selects the custom label if the list has
                            // it, otherwise index 0, and writes that label back into the row so
                            // the UI shows it.
                            int defIndex = listY.indexOf(RLS_CUSTOM_TYPE) != -1 ? listY.indexOf(RLS_CUSTOM_TYPE) : 0;
                            if (isDc) {
                                typeDc = defIndex;
                            } else {
                                typePei = defIndex;
                            }
                            entity.setValue(listY.get(defIndex));
                        } else {
                            if (isDc) {
                                // A cached value no longer offered yields -1 here.
                                typeDc = listY.indexOf(value);
                            } else {
                                typePei = listY.indexOf(value);
                            }
                        }
                    } else if (isDc) {
                        if (TextUtils.isEmpty(value)) {
                            if (TextUtils.isEmpty(dailianValue)) {//如果上级标题没有值，那么使用默认值
                                // With no label from above, GameID 156 defaults to index 1 "场次",
                                // matching its list "段位", "场次", "时长"; other games default to index
                                // 0 "段位".
                                typeDc = GameID == 156 ? 1 : 0;
                                dailianValue = GameID == 156 ? "场次" : "段位";
                                entity.setValue(dailianValue);
                            } else {
                                int index = listY.indexOf(dailianValue);
                                // A label from above that is not in this game's list falls back to
                                // the same defaults as the empty case.
                                typeDc = index != -1 ? index : GameID == 156 ? 1 : 0;
                                entity.setValue(dailianValue);
                            }
                        } else {
                            typeDc = listY.indexOf(value);
                            dailianValue = value;
                        }
                    } else {
                        // Non-dc games default typePei to 0 and show "场次" when nothing is cached
                        // or inherited.
                        if (TextUtils.isEmpty(value)) {
                            if (TextUtils.isEmpty(dailianValue)) {
                                typePei = 0;
                                entity.setValue("场次");
                            } else {
                                typePei = listY.indexOf(dailianValue);
                                entity.setValue(dailianValue);
                            }
                        } else {
                            typePei = setCenterList(35).indexOf(value);
                        }
                    }
                } else if (itemtype == 4) {
                    if (!TextUtils.isEmpty(value)) {
                        // "全胜订单" gives category 2 only while qsSwitch is on; other values map by
                        // position, so "普通订单" is 0 and "限时订单" is 1.
                        if (value.equals("全胜订单")) {
                            category = qsSwitch ? 2 : 0;
                        } else {
                            category = setCenterList(4).indexOf(value);
                        }
                    }
                } else if (itemtype == 44) {
                    // Type 44 is a combined current/target row; reaching "车神" on 121 or "王者" on
                    // 107 turns on the extra score inputs.
                    if (!TextUtils.isEmpty(entity.getValue1())) {
                        if (GameID == 121 && entity.getValue1().contains("车神")) {
                            showQcFen = true;
                        }
                        if (GameID == 107 && entity.getValue1().contains("王者")) {
                            showdfs = true;
                        }
                        if (entity.getCpos3() != -1) {
                            cduanPos1 = entity.getCpos1();
                            cduanPos2 = entity.getCpos2();
                            cduanPos3 = entity.getCpos3();
                        }
                    }
                    // Target positions are copied only when the current side was also fully
                    // chosen.
                    if (!TextUtils.isEmpty(entity.getValue2()) && entity.getCpos3() != -1) {
                        if (entity.getTpos3() != -1) {
                            tduanPos1 = entity.getTpos1();
                            tduanPos2 = entity.getTpos2();
                            tduanPos3 = entity.getTpos3();
                        }
                    }
                } else if (itemtype == 6) {
                    // Type 6 is a separate current-tier row with the same score-input switches as
                    // type 44.
                    if (!TextUtils.isEmpty(entity.getValue())) {
                        if (GameID == 121 && entity.getValue().contains("车神")) {
                            showQcFen = true;
                        }
                        if (GameID == 107 && entity.getValue().contains("王者")) {
                            showdfs = true;
                        }
                    }
                    if (entity.getCpos3() != -1) {
                        cduanPos1 = entity.getCpos1();
                        cduanPos2 = entity.getCpos2();
                        cduanPos3 = entity.getCpos3();
                    }
                } else if (itemtype == 7) {
                    // The guard checks the current third position even though target positions are
                    // copied, so a row whose current side was never chosen restores no target.
                    if (entity.getCpos3() != -1) {
                        tduanPos1 = entity.getTpos1();
                        tduanPos2 = entity.getTpos2();
                        tduanPos3 = entity.getTpos3();
                    }
                } else if (itemtype == 22) {
                    // "铭文" and "盗贼开锁" set taskType 1, which narrows the choices in
                    // setCenterList(23).
                    taskType = value.equals("铭文") || value.equals("盗贼开锁") ? 1 : 0;
                }

            }
            // When nothing set a label, "陪练" orders take index 1 of setCenterList(35) unless the
            // list has one entry or the game is 156; with GameID 107 and nsSwitch off the list
            // starts "段位", "场次", so "场次" is chosen.
            if (TextUtils.isEmpty(dailianValue)) {//如果上级标题没有值，那么默认使用代练初次设置值
                if (typeOrder == 2) {
                    List<String> listX = setCenterList(35);
                    typeDc = (listX.size() == 1 || GameID == 156) ? 0 : 1;
                    dailianValue = listX.get(typeDc);
                } else {
                    // "代练" orders take the first label of getOrderDaiList and reset typeDailian to
                    // match.
                    List<String> listX = getOrderDaiList(GameID);
                    typeDailian = 0;
                    dailianValue = listX.get(0);
                }
                LogUtil.e("根据缓存=" + dailianValue);
            }
        }
        // Runs even when nothing was restored, so the list always redraws with the values above.
        activity.adapter.notifyDataSetChanged();
        LogUtil.e("dailianValue=" + dailianValue);
    }

    //获取传递进来的值
    private void getIntentDatas() {
        // Entry types: 3 and 4 publish an existing order again as typeOrder 1 or 2; 5 carries an
        // invite code and optional kill* extras; 6 carries a recommendation list; 7 is a room
        // entry with its own "dlt_type"; 10 forces typeOrder 2; 11 carries an IntentEntity; any
        // other value just reads GameID and GameName.
        typeOrder = activity.getIntent().getIntExtra("type", 1);
        entrType = typeOrder;
        if (typeOrder == 3 || typeOrder == 4) {
            typeOrder = typeOrder == 3 ? 1 : 2;
            // Entry types 3 and 4 require the "bean" extra; the calls below read it without a null
            // check.
            followInvoiceBean = (FollowInvoiceBean) activity.getIntent().getSerializableExtra("bean");
            if (!TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getReCode())) {
                isRecode = followInvoiceBean.getOrderDeatilsBean().getReCode();
            }
            // The order's publish states 0 and 4 mark it as inside; the auto-appoint setting is
            // taken from the order too.
            if (modifyOrder != -1 && (followInvoiceBean.getOrderDeatilsBean().getIsPub() == 0 || followInvoiceBean.getOrderDeatilsBean().getIsPub() == 4)) {
                inside = true;
            }
            if (modifyOrder != -1) {
                AutoAppoint = followInvoiceBean.getOrderDeatilsBean().getAutoAppoint();
            }

            GameID = Integer.parseInt(followInvoiceBean.getGameID());
            dispIntentParms = true;
            // Cached rows for this game and order type are dropped first so the order's own
            // values, applied later in setFollowMorenParams, are not replaced by older choices.
            RelsDBUtils.getInstance().deleteTaskForOrderTypeData(GameID, typeOrder);
            if (followInvoiceBean.getOrderDeatilsBean().getIsMerchant() == 1) {
                // Merchant orders get page 103 when the level type is "14" and 102 otherwise; an
                // empty level type becomes game type 14.
                PAGE_VERSION = followInvoiceBean.getLevetype().equals("14") ? 103 : 102;
                intentEntity = new IntentEntity();
                intentEntity.setGamesEntity(new UseGamesEntity().setGametypeId
                        (TextUtils.isEmpty(followInvoiceBean.getLevetype()) ? 14 : Integer.parseInt(followInvoiceBean.getLevetype())));
            }
        } else if (typeOrder == 5) {
            isRecode = activity.getIntent().getStringExtra("Recode");
            AutoAppoint = activity.getIntent().getIntExtra("AutoAppoint", 0);
            // The game ID is the third "|-|" field of the invite code, so "a|-|b|-|118" gives
            // GameID 118; codes without the separator leave GameID at 0.
            if (isRecode.contains("|-|")) {
                GameID = Integer.parseInt(isRecode.split("\\|-\\|")[2]);
            }
            //杀单传值
            typeOrder = 1;

            killmsg = activity.getIntent().getStringExtra("type2");
            if (!TextUtils.isEmpty(killmsg)) {
                if (killmsg.equals("killmsg")) {
                    killCreatUserId = activity.getIntent().getStringExtra("killCreatUserId");
                    killAcceptCount = activity.getIntent().getStringExtra("killAcceptCount");
                    killCreatUserImg = activity.getIntent().getStringExtra("killCreatUserImg");
                    killCreatUserName = activity.getIntent().getStringExtra("killCreatUserName");
                    killGradle = activity.getIntent().getStringExtra("killGradle");
                    killLevel = activity.getIntent().getStringExtra("killLevel");
                    killPic = activity.getIntent().getStringExtra("killPic");
                    killZone = activity.getIntent().getStringExtra("killZone");
                    killUserId = activity.getIntent().getStringExtra("killUserId");
                    killName = activity.getIntent().getStringExtra("killName");
                }
            }

            if (activity.getIntent().getStringExtra("IsStudio") != null) {
                isStudio = activity.getIntent().getStringExtra("IsStudio");
            }
        } else if (typeOrder == 6) {
            // Recommendation entries default to game 107 and auto-appoint 2 and hide the price
            // editor.
            GameID = activity.getIntent().getIntExtra("GameID", 107);
            AutoAppoint = activity.getIntent().getIntExtra("AutoAppoint", 2);
            killers = (List<KillerBean>) activity.getIntent().getSerializableExtra("list");
            showPriceEditor = false;
            typeOrder = 1;
        } else if (typeOrder == 7) {
            isRecode = activity.getIntent().getStringExtra("Recode");
            guiidId = activity.getIntent().getStringExtra("guiidId");
            hostId = activity.getIntent().getStringExtra("hostId");
            feeRate = activity.getIntent().getStringExtra("feeRate");
            guildUserId = activity.getIntent().getStringExtra("guildUserId");
            chatRoomId = activity.getIntent().getStringExtra("chatRoomId");
            isRoomP2p = activity.getIntent().getBooleanExtra("isRoomP2p", false);
            // Room entries take typeOrder from "dlt_type" instead of the mapping above.
            typeOrder = activity.getIntent().getIntExtra("dlt_type", 1);
            AutoAppoint = 0;
            isRoom = true;
        } else if (typeOrder == 10) {
            GameID = activity.getIntent().getIntExtra("GameID", 107);
            typeOrder = 2;
            specificTypes = 1;
        } else if (typeOrder == 11) {
            intentEntity = (IntentEntity) activity.getIntent().getSerializableExtra("intententity");
            followInvoiceBean = (FollowInvoiceBean) activity.getIntent().getSerializableExtra("bean");
            rpTitleEntity = (RepeatTitleEntity.ResultDTO) activity.getIntent().getSerializableExtra("bean2");

            // Game, order type, page version and publish type all come from the passed
            // IntentEntity, which must be present for entry type 11.
            typeOrder = intentEntity.getOrderType();
            GameID = intentEntity.getGameID();
            PAGE_VERSION = intentEntity.getType();
            pubType = intentEntity.getPubType();
            dispIntentParms = true;
            dailianValue = "";
            // Only pages 102 and 103 count as merchant entry.
            isMerchantEntrance = PAGE_VERSION == 102 || PAGE_VERSION == 103;

        } else {
            GameID = activity.getIntent().getIntExtra("GameID", 107);
            GameName = activity.getIntent().getStringExtra("GameName");
        }

        gameIcon = activity.getIntent().getStringExtra("icon");

        // A missing game restores both typeOrder and the last game for that order type; for
        // typeOrder 2 the keys ending in "_for_pei" are used. Otherwise the current choice is
        // saved, though the name is saved only by saveCurtGame.
        if (GameID == 0) {//没有游戏id时，取上次值或者107
            typeOrder = SPHelper.getDefaultInt(MyApplication.getContext(), "task_chek_order_type", 1);
            GameID = SPHelper.getDefaultInt(MyApplication.getContext(), typeOrder != 1 ? "task_chek_gameid_for_pei" : "task_chek_gameid", 107);
            GameName = SPHelper.getDefaultString(MyApplication.getContext(), typeOrder == 1 ? "task_chek_gamename" : "task_chek_gamename_for_pei", "王者荣耀");
        } else {
            SPHelper.putDefaultInt(MyApplication.getContext(), "task_chek_order_type", typeOrder);
            SPHelper.putDefaultInt(MyApplication.getContext(), typeOrder != 1 ? "task_chek_gameid_for_pei" : "task_chek_gameid", GameID);
        }
    }

    public void distinguishPage() {
        // The activity switches its tab to match typeOrder as settled by getIntentDatas.
        activity.changeTabForDatas(typeOrder);
    }

    //处理get data  设置默认参数
    public void setFollowMorenParams() {
        // Runs its body once per flag set; the flag is cleared before the early return below, so a
        // skipped restore is not retried.
        if (dispIntentParms) {
            dispIntentParms = false;
            if (PAGE_VERSION == 103) {
                dailianValue = RLS_CUSTOM_TYPE;
            }
            String levetype;
            if (followInvoiceBean != null) {
                // Orders coming through channel 1 keep the page's own defaults instead of the
                // order's values.
                if (intentEntity != null && intentEntity.getChannel() == 1) {
                    return;
                }
                OrderDeatilsBean orderDeatilsBean = followInvoiceBean.getOrderDeatilsBean();
                levetype = followInvoiceBean.getLevetype();
                // Level types "14" and "0", or an empty one, mean a custom order; any other code
                // is turned back into a label.
                if (!TextUtils.isEmpty(levetype) && !levetype.equals("14") && !levetype.equals("0")) {
                    String curlevel;
                    // Code "10" on game 107 is fixed to "5V5排位赛" because leveTypes gives 10 to
                    // both "排位赛" and "5V5排位赛", and getKey could return either.
                    if (GameID == 107 && levetype.equals("10")) {
                        curlevel = "5V5排位赛";
                    } else {
                        curlevel = getKey(leveTypes, Integer.parseInt(levetype));
                    }

                    dailianValue = GameID == 190 ? "任务/活动" : curlevel;
                    dailianValue = curlevel;
                    // The index is -1 if the restored label is not offered for this game.
                    typeDailian = getOrderDaiList(GameID).indexOf(dailianValue);
                    // A "代练" order whose title contains "全胜订单" is restored as category 2.
                    if (orderDeatilsBean.getTitle().contains("全胜订单") && orderDeatilsBean.getOrderType() == 1) {
                        category = 2;
                    }
                } else {
                    dailianValue = RLS_CUSTOM_TYPE;
                }

                // The area is restored as "zone/server" only when both parts exist, together with
                // the order's server ID.
                if (!TextUtils.isEmpty(orderDeatilsBean.getZone()) && !TextUtils.isEmpty(orderDeatilsBean.getServer())) {
                    areaValue = orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer();
                    zoneServerID = orderDeatilsBean.getZoneServerID();
                }
            }
        }
    }


    public void cacheCurrentItem(ItemTypeEntity entity) {
        // Logs the row being cached, then writes it through RelsDBUtils so setMorenParams can
        // restore it next time.
        LogUtil.e("数据库xx：需缓存数据-" + entity.getGameID() + (entity.getOrderType() == 1 ? "代练" : "陪练") + "\t类型:" + entity.getItemType()
                + "\t" + entity.getHeadStr() + "=" + entity.getValue());
        RelsDBUtils.getInstance().upTaskItem(entity);
    }


    /**
     * A "陪练" order may take the custom label when the game allows it or the page is 103.
     */
    public boolean isNeedPeiCusGame() {
        boolean canPeiCoverGame = Util.getInstance().isPeiCusGame(GameID + "");
        return (PAGE_VERSION == 103 || canPeiCoverGame) && typeOrder == 2;
    }

    /**
     * Returns the choices for the picker of one item type; unknown types give an empty list.
     * Arrays.asList results are fixed-size, which is why case 35 builds ArrayList copies: it may
     * append the custom label.
     */
    public List<String> setCenterList(int levetype) {
        List<String> result = new ArrayList<>();
        switch (levetype) {
            case 2://代练/陪练
                // Only games 100, 156, 107 and 124 offer both kinds; when modifyOrder is 1 the
                // list is locked to the current typeOrder.
                if (GameID != 100 && GameID != 156 && GameID != 107 && GameID != 124) {
                    result = Arrays.asList("代练");
                } else if (modifyOrder == 1) {
                    if (typeOrder == 1) {
                        result = Arrays.asList("代练");
                    } else {
                        result = Arrays.asList("陪练");
                    }
                } else {
                    result = Arrays.asList("代练", "陪练");
                }
                break;
            case 3:
                result = getOrderDaiList(GameID);
                break;
            case 4://订单类别
                if (qsSwitch) {
                    result = Arrays.asList("普通订单", "限时订单", "全胜订单");
                } else {
                    result = Arrays.asList("普通订单", "限时订单");
                }
                break;
            case 15:
                result = new ArrayList<>();
                // Produces "+100" through "+10000" in steps of 100, 100 entries in all.
                for (int i = 100; i <= 10000; i++) {
                    if (i % 100 == 0) {
                        result.add("+" + i);
                    }
                }
                break;
            case 17://场次
                List<String> center = Arrays.asList("1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场");
                List<String> laliur = Arrays.asList("1场", "2场", "3场", "4场", "5场");
                if (GameID == 138 || GameID == 239 || GameID == 314 || GameID == 100) {
                    center = laliur;
                }
                // A 107 order with category 2 offers five to ten matches; games 138, 239, 314 and
                // 100 are capped at five.
                result = GameID == 107 && category == 2 ? Arrays.asList("5场", "6场", "7场", "8场", "9场", "10场") : center;
                // For GameID 100 with isNewLol, "代练" orders and "陪练" orders with typePei 1 are
                // also capped at five.
                if (GameID == 100 && isNewLol) {
                    if (typeOrder == 1) {
                        result = Arrays.asList("1场", "2场", "3场", "4场", "5场");
                    } else {
                        if (typePei == 1) {
                            result = Arrays.asList("1场", "2场", "3场", "4场", "5场");
                        }
                    }
                }
                break;
            case 20://段位
                if (GameID == 100 || GameID == 156) {
                    result = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
                } else if (GameID == 314) {
                    result = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金",
                            "钻石", "超凡", "神话", "无畏战魂");
                } else {
                    result = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师");
                }
                break;
            case 22:
                result = Arrays.asList("急救", "烹饪", "锻造", "珠宝", "采矿", "钓鱼", "采药/剥皮", "裁缝/附魔/工程/制皮/炼金", "铭文", "盗贼开锁");
                break;
            case 23:
                // Choices follow the selected label's index: 1 gives point ranges, narrowed to
                // "1-375点" when taskType is 1; 2 gives reputation goals; 3 gives door keys; any
                // other index gives nothing.
                if (typeDailian == 1) {
                    if (taskType == 0) {
                        result = Arrays.asList("1-300点", "300-375点", "1-375点");
                    } else {
                        result = Collections.singletonList("1-375点");
                    }
                } else if (typeDailian == 2) {
                    result = Arrays.asList("联盟荣耀堡/部落萨尔玛声望崇敬",
                            "塞纳里奥远征军声望崇敬",
                            "平民窟声望崇敬",
                            "沙塔尔声望崇敬",
                            "时光之穴声望崇敬");
                } else if (typeDailian == 3) {
                    result = Arrays.asList("卡拉赞开门",
                            "破碎大厅开门钥匙",
                            "暗影迷宫开门钥匙",
                            "禁魔监狱开门钥匙");
                } else {
                    result = new ArrayList<>();
                }
                break;
            case 24:
                if (GameID == 124) {
                    if (typeOrder == 2) {
                        result = Arrays.asList("第一人称双排", "第一人称四排", "第三人称双排", "第三人称四排");
                    } else {
                        result = Arrays.asList("第一人称单排", "第一人称双排", "第一人称四排",
                                "第三人称单排", "第三人称双排", "第三人称四排");
                    }
                } else if (GameID == 133) {
                    result = Arrays.asList("自由排位", "职业排位");
                } else {
                    result = Arrays.asList("单双排", "灵活组排");
                }
                break;
            case 25:// 胜
            case 26:// 负
                result = Arrays.asList("0场", "1场");
                break;
            case 27://排位赛模式
                if (GameID == 239) {
                    // Game 239 uses the mode list that defaultAreaModelList may have replaced from
                    // the server.
                    result = jccGameModes;
                } else {
                    if (typeDailian == 3) {
                        result = Arrays.asList("不限模式", "禁止排位", "仅限匹配", "仅限云顶");
                    } else {
                        result = Arrays.asList("不限模式", "仅限匹配");
                    }
                }
                break;
            case 28://通行证
                // Game 314 offers "没有通行证" where other games offer "已有点券".
                result = GameID == 314 ? Arrays.asList("已有通行证", "没有通行证") : Arrays.asList("已有通行证", "已有点券");
                break;
            case 30:
                result = new ArrayList<>();
                // Produces "+300" through "+5000" in steps of 100, 48 entries.
                for (int i = 300; i <= 5000; i++) {
                    if (i % 100 == 0) {
                        result.add("+" + i);
                    }
                }
                break;
            case 32:
                result = Arrays.asList("周胜20", "日常+活跃100");
                break;
            case 33:
                result = Arrays.asList("1次叛忍", "2次叛忍", "3次叛忍");
                break;
            case 34:
                result = Arrays.asList("要塞50分", "天地拿称号");
                break;
            case 35:
                if (GameID == 107) {
                    // Game 107 adds "女神陪练" as a third choice only while nsSwitch is on; its index
                    // 2 is what getRpriceParamens reads as peiIndex 2.
                    List<String> sysy = nsSwitch ? new ArrayList<>(Arrays.asList("段位", "场次", "女神陪练")) : new ArrayList<>(Arrays.asList("段位", "场次"));
                    result = sysy;
                } else if (GameID == 124) {
                    result = new ArrayList<>(Arrays.asList("段位", "时长"));
                } else if (GameID == 156) {
                    result = new ArrayList<>(Arrays.asList("段位", "场次", "时长"));
                } else if (GameID == 100 && nsSwitch) {
                    result = new ArrayList<>(Arrays.asList("场次", "定位赛", "女神陪练"));
                } else {
                    // Other games get "场次" and "定位赛" only when their Util list allows them for the
                    // current order type.
                    if (typeOrder == 2) {//陪练选择场次或者定位赛
                        if (Util.getInstance().isPeiTypeGame(GameID + "")) {
                            result = new ArrayList<>(Arrays.asList("场次", "定位赛"));
                        }
                    } else {
                        if (Util.getInstance().isOptGame(GameID + "")) {
                            result = new ArrayList<>(Arrays.asList("场次", "定位赛"));
                        }
                    }
                }
                // The custom label is appended when allowed, and also whenever the list would
                // otherwise be empty, so this case never returns an empty list.
                if (isNeedPeiCusGame()) {
                    result.add(RLS_CUSTOM_TYPE);
                }
                if (result.size() == 0) result.add(RLS_CUSTOM_TYPE);
                break;
            case 36:
                result = Arrays.asList("2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时", "9小时", "10小时");
                break;
            case 37:
                result = Arrays.asList("1月1日", "2月2日");
                break;
            case 46:
                if (GameID == 274) {
                    result = Arrays.asList("护航", "大金", "柯恩币");
                } else {
                    result = Arrays.asList("护航", "非洲之心", "哈夫币");
                }
                break;
            case 49:
                result = new ArrayList<>();
                if (GameID == 274) {
                    result.add("必出护航大金1个 未出0结算");
                    result.add("必出护航大金2个 未出0结算");
                    result.add("必出护航大金3个 未出0结算");
                    result.add("护航大金1个 未出则保底120万物资");
                    result.add("护航大金2个 未出则保底220万物资");
                    result.add("护航大金3个 未出则保底300万物资");
                } else if (GameID == 394) {
                    result.add("必出护航非洲之心1个 未出0结算");
                    result.add("必出护航非洲之心2个 未出0结算");
                    result.add("必出护航非洲之心3个 未出0结算");
                    result.add("护航非洲之心1个 未出则保底1300万物资");
                    result.add("护航非洲之心2个 未出则保底2500万物资");
                    result.add("护航非洲之心3个 未出则保底3000万物资");
                }
                break;
            case 51:
                result = Arrays.asList("1格", "2格", "3格", "4格", "5格", "6格");
                break;
            case 52:
                result = Arrays.asList("求生", "监管", "五排");
                break;
        }
        return result;
    }

    /**
     * The parameter hides the GameID field, while category, tenSwitch, isNewLol and PAGE_VERSION
     * are still read from fields; an unlisted game gets only the custom label, and on page 101 it
     * gets an empty list.
     */
    public List<String> getOrderDaiList(int GameID) {
        List<String> result = new ArrayList<>();
        switch (GameID) {
            case 100:
                if (isNewLol) {
                    result.addAll(Arrays.asList("排位赛", "定位赛", "代币", "宝典"));
                } else {
                    result.addAll(Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典"));
                }
                break;
            case 110:
                result.addAll(Arrays.asList("排位赛", "任务/日常"));
                break;
            case 124:
            case 133:
            case 121:
            case 136:
                result.addAll(Arrays.asList("排位赛"));
                break;
            case 138:
            case 239:
                result.addAll(Arrays.asList("排位赛", "定位赛", "宝典"));
                break;
            case 101:
                result.addAll(Arrays.asList("等级", "专业", "声望崇敬", "副本开门任务"));
                break;
            case 126:
                result.addAll(Arrays.asList("排位赛", "认知分", "推理积分"));
                break;
            case 107:
                // With tenSwitch on and category not 2, game 107 offers "5V5排位赛", "10V10排位赛",
                // "巅峰赛", "荣耀战力" and then the custom label; otherwise "10V10排位赛" is left out.
                result.addAll(category != 2 && tenSwitch ? Arrays.asList("5V5排位赛", "10V10排位赛", "巅峰赛", "荣耀战力") : Arrays.asList("5V5排位赛", "巅峰赛", "荣耀战力"));
                break;
            case 156:
                result.addAll(Arrays.asList("排位赛", "峡谷之巅"));
                break;
            case 274:
                result.addAll(Arrays.asList("物资", "等级", "赛季手册"));
                break;
            case 190:
                result.addAll(Arrays.asList("任务/活动", "魔神任务"));
                break;
            case 314:
                // Page 101 leaves "通行证" out for game 314, and the custom label is skipped by the
                // check below as well.
                if (PAGE_VERSION == 101) {
                    result.addAll(Arrays.asList("排位赛", "定位赛"));
                    break;
                } else {
                    result.addAll(Arrays.asList("排位赛", "定位赛", "通行证"));
                    break;
                }
            case 394:
                result.addAll(Arrays.asList("物资", "等级", "赛季3X3保险箱"));
                break;
        }

        // Because this runs after the switch, the custom label is always the last entry on every
        // page except 101.
        if (PAGE_VERSION != 101) result.add(RLS_CUSTOM_TYPE);
        return result;
    }

    public void GetZoneSerlist(int GameID) {
        taskHttpManager.getCashList();
    }

    public void reusltServerList(List<GameZoneServerListBean> gameZoneServerList) {
        // Stores the full list before the area and tier data are derived from it.
        this.gameZoneServerList = gameZoneServerList;
        handlerGameZoneAndGradeDatas();

        // An order coming through entry 11 always takes its own area and goes straight to step2.
        if (entrType == 11 && followInvoiceBean != null) {
            areaValue = followInvoiceBean.getOrderDeatilsBean().getZone() + "/" + followInvoiceBean.getOrderDeatilsBean().getServer();
            zoneServerID = followInvoiceBean.getOrderDeatilsBean().getZoneServerID();
            step2();
        } else {
            // Otherwise an order with a real level type (not "0" or "14") asks for a repeat-title
            // check instead of calling step2 here; everything else redraws at once.
            if (followInvoiceBean != null && dispTaskTitleDatas && !followInvoiceBean.getLevetype().equals("0") && !followInvoiceBean.getLevetype().equals("14")) {
                taskHttpManager.SelectRepeatTitle(followInvoiceBean);
            } else {
                step2();
            }
        }

    }

    public void step2() {
        // The activity redraws tier pickers, area pickers and rows in that order; then the first
        // row becomes clickBean so setDuanValue has a target.
        activity.refreshGradeLevels();
        activity.refreshAreas();
        activity.refreshData();
        if (activity.list != null && activity.list.size() > 0) {
            clickBean = activity.list.get(0);
            activity.retrievalAllRv();
        }
    }

    public void handlerGameZoneAndGradeDatas() {
        // Steps run in a fixed order, and any exception, such as unreadable cached tier data, is
        // logged and stops the remaining steps, leaving their fields as they were.
        try {
            defaultAreaModelList();
            if (GameID == 190) taskHttpManager.SelectYuanShenActivity();
            processGameTierList();
            // The current popup is built before filterCurrentDuanTierList collapses the single top
            // tier, while the target popup below is built after its zero levels are removed.
            if (GameID == 107) popCurrentSgeList = getPopSegList(1);
            filterTargetDuanTierList();
            if (targetDuanTierList.size() != 0 && GameID == 107) popTargetSegList = getPopSegList(2);
            filterCurrentDuanTierList();
            starModel = null;
            endModel = null;
        } catch (Exception e) {
            LogUtil.e("获取段位区服数据错误" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void defaultAreaModelList() {
        // Only the first entry matching GameID is used; if none matches, areaZoneList and GameName
        // keep their earlier values.
        for (GameZoneServerListBean gameZoneServer : gameZoneServerList) {
            if (GameID != gameZoneServer.getGameID()) {
                continue;
            }
            GameName = gameZoneServer.getGameName();

            areaZoneList = gameZoneServer.getZoneList();

            //239 的模式以接口返回为准
            if (GameID == 239 && gameZoneServer.getGameMode().contains(",")) {
                jccGameModes = Arrays.asList(gameZoneServer.getGameMode().split(","));
            }

            defaultAreaModelList = new ArrayList<>();
            // Moves each zone's "默认服" server to the front in place, so later code that takes
            // server 0 gets it.
            for (GameZoneServerListBean.ZoneListBean zone : areaZoneList) {
                moveDefaultServerToFirst(zone);
            }
            processGameZoneServerList(gameZoneServer);
            break;
        }
    }

    /**
     * Level type labels per game for the games listed; any other game gets an empty list.
     */
    public List getGameLevelTypes(int GameID) {
        List<String> gameLevelType = new ArrayList<>();

        switch (GameID) {
            case 100:
                gameLevelType = Arrays.asList("排位赛", "定位赛", "宝典", "陪练");
                break;
            case 107:
                gameLevelType = Arrays.asList("排位赛", "巅峰赛", "荣耀战力", "陪练");
                break;
            case 156:
                gameLevelType = Arrays.asList("排位赛", "峡谷之巅", "陪练");
                break;
            case 110:
            case 121:
            case 136:
            case 194:
            case 133:
                gameLevelType = Arrays.asList("排位赛");
                break;
            case 126:
                gameLevelType = Arrays.asList("排位赛", "认知分");
                break;
            case 124:
                gameLevelType = Arrays.asList("排位赛", "陪练");
                break;
            case 138:
            case 239:
                gameLevelType = Arrays.asList("排位赛", "定位赛", "宝典");
                break;
            case 314:
                gameLevelType = Arrays.asList("排位赛", "定位赛", "通行证");
                break;
        }
        return gameLevelType;
    }

    private void moveDefaultServerToFirst(GameZoneServerListBean.ZoneListBean zone) {
        // Only the first "默认服" is moved; for servers [A, 默认服, B] the result is [默认服, A, B].
        for (int i = 0; i < zone.getServerList().size(); i++) {
            if (zone.getServerList().get(i).getServerName().equals("默认服")) {
                zone.getServerList().add(0, zone.getServerList().remove(i));
                break;
            }
        }
    }

    private void processGameZoneServerList(GameZoneServerListBean gameZoneServer) {
        if (gameZoneServer == null || gameZoneServer.getZoneList() == null) {
            return;
        }

        defaultAreaModelList = new ArrayList<>();

        for (GameZoneServerListBean.ZoneListBean zone : gameZoneServer.getZoneList()) {
            if (zone == null) continue;

            if (zone.getServerList() == null) continue;

            // A zone becomes a quick pick only when the game has at most four zones and the zone
            // has one server, or the game is 107, whose first server is then used; the loop stops
            // at the first zone that fails, so with three zones where the second has two servers
            // only the first zone is listed.
            if (gameZoneServer.getZoneList().size() <= 4 && (zone.getServerList().size() == 1 || GameID == 107)) {
                GameZoneServerListBean.ZoneListBean.ServerListBean server = zone.getServerList().get(0);
                DefaultAreaModel areaModel = new DefaultAreaModel(zone.getZoneName(), server.getCode());
                defaultAreaModelList.add(areaModel);
            } else break;
        }

        LogUtil.e("新型区服数据=" + defaultAreaModelList.size());
    }

    public void processGameTierList() throws Exception {
        // Tier data comes from a locally cached JSON string, not from the network, so it reflects
        // whatever was last stored under T_GameTierlist.
        String gameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");

        list1 = GsonTools.fromJsonArray(gameTierlist, GameTierBean.class);
        list2 = GsonTools.fromJsonArray(gameTierlist, GameTierBean.class);

        // Game 190 tier names have their spaces removed in both copies before lists are picked.
        if (GameID == 190) {
            cleanTierNames(list1);
            cleanTierNames(list2);
        }


        currentDuanTierList = getTierList(list1);
        targetDuanTierList = getTierList(list2);


        // Game 107's top tier is renamed "王者" in both lists, which is the name options2Items and
        // getPopSegList look for.
        if (GameID == 107) {
            renameTier("最强王者", "王者", currentDuanTierList);
            renameTier("最强王者", "王者", targetDuanTierList);
        }
    }

    private void cleanTierNames(List<GameTierBean> gameTier) {
        for (GameTierBean gTier : gameTier) {
            // Only the first tier group whose ID matches the game is cleaned.
            if (GameID != gTier.getGameID()) continue;

            for (GameTierBean.TierListBean tier : gTier.getTierList()) {
                tier.setTierName(tier.getTierName().replace(" ", ""));
            }
            break;
        }
    }

    private List<GameTierBean.TierListBean> getTierList(List<GameTierBean> gameTier) {
        List<GameTierBean.TierListBean> tierList;
        for (GameTierBean gTier : gameTier) {
            // Game 156 keeps two tier groups under IDs 1560 and 1561 and picks one by the current
            // label, so dailianValue must be set before this runs; a group with ID 156 itself is
            // never chosen.
            if (GameID == 156 && dailianValue.equals("排位赛") && gTier.getGameID() == 1560 ||
                    GameID == 156 && dailianValue.equals("峡谷之巅") && gTier.getGameID() == 1561) {
                tierList = gTier.getTierList();
                return tierList;
            } else if (GameID == gTier.getGameID() && gTier.getGameID() != 156) {
                tierList = gTier.getTierList();
                return tierList;
            }
        }
        // No match yields an empty list, which the filters and getPopSegList then handle as size
        // 0.
        return new ArrayList<>();
    }

    private void renameTier(String oldName, String newName, List<GameTierBean.TierListBean> tierList) {
        for (GameTierBean.TierListBean tier : tierList) {
            // Only the first tier with the old name is renamed.
            if (tier.getTierName().equals(oldName)) {
                tier.setTierName(newName);
                break;
            }
        }
    }

    private void filterTargetDuanTierList() {
        for (GameTierBean.TierListBean tier : targetDuanTierList) {
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            Iterator<GameTierBean.TierListBean.LevelListBean> iterator = tier.getLevelList().iterator();
            while (iterator.hasNext()) {
                GameTierBean.TierListBean.LevelListBean level = iterator.next();
                // Target choices drop "0星" and "0钻", since a goal of zero stars or diamonds is
                // never offered.
                if (level.getLevelName().equals("0星") || level.getLevelName().equals("0钻")) {
                    iterator.remove();
                }
            }
        }
    }

    private void filterCurrentDuanTierList() {
        if (currentDuanTierList.size() == 0) return;
        for (GameTierBean.TierListBean tier : currentDuanTierList) {
            // The top tier to collapse is "无畏战魂" for 314, "传说" for 156 and "传奇" otherwise; its
            // levels are replaced by one level named after the tier, so the picker shows a single
            // choice.
            String value = GameID == 314 ? "无畏战魂" : (GameID == 156 ? "传说" : "传奇");
            if (!tier.getTierName().equals(value)) continue;
            List<GameTierBean.TierListBean.LevelListBean> levelLists = new ArrayList<>();
            GameTierBean.TierListBean.LevelListBean entity = new GameTierBean.TierListBean.LevelListBean();
            entity.setLevelName(value);
            levelLists.add(entity);
            tier.setLevelList(levelLists);
            break;
        }
    }


    public void getCurrentDuanTierListList() {
        // Reads the GameID 100 group of list1 whatever the current game is; with typeDailian 1
        // each tier is rebuilt with a single level "1", or an empty name for "大师". The loop has no
        // break, so the last matching group wins.
        if (list1 != null && list1.size() > 0) {
            for (GameTierBean gameTierBean : list1) {
                if (gameTierBean.getGameID() == 100) {
                    if (typeDailian == 1) {
                        List<GameTierBean.TierListBean> tierListBeanLists = new ArrayList<>();
                        for (GameTierBean.TierListBean tierListBean : gameTierBean.getTierList()) {
                            GameTierBean.TierListBean tierListBean1 = new GameTierBean.TierListBean();
                            List<GameTierBean.TierListBean.LevelListBean> levels = new ArrayList<>();
                            GameTierBean.TierListBean.LevelListBean entity1 = new GameTierBean.TierListBean.LevelListBean();
                            entity1.setLevelName(tierListBean.getTierName().equals("大师") ? "" : "1");
                            levels.add(entity1);
                            tierListBean1.setLevelList(levels);
                            tierListBean1.setTierName(tierListBean.getTierName());
                            tierListBeanLists.add(tierListBean1);
                        }
                        currentDuanTierList = tierListBeanLists;
                    } else {
                        currentDuanTierList = gameTierBean.getTierList();
                    }
                }
            }
        }
    }

    public List<List<String>> options2Items(List<String> d) {
        List<List<String>> sessions = new ArrayList<>();
        for (String duanName : d) {
            List<String> item = new ArrayList<>();
            // Tiers without divisions get an empty sub-list, others get "4" down to "1"; ["新号",
            // "黄金"] gives [[], ["4","3","2","1"]].
            if (!duanName.equals("新号") && !duanName.equals("大师") && !duanName.equals("宗师") && !duanName.equals("王者")) {
                for (int j = 4; j > 0; j--) {
                    item.add("" + j);
                }
            }
            sessions.add(item);
        }
        return sessions;
    }

    public int compareDuan(int tiuOderType, int tcurPos1, int tcurPos2, int tcurPos3, int cpos1, int cpos2, int cpos3) {
        // Returns 1 when the pair is acceptable and -1 after a toast; the first triple must not
        // rank above the second, compared by first, then second, then third position.
        String wz = tiuOderType == 1 ? "当前段位不能高于目标段位" : "目标段位不能低于当前段位";

        //陪练场次、王者国标及荣耀战力不校验段位
        if (typeOrder == 2 && typeDc == 1) return 1;
        if (typeOrder == 1 && GameID == 107 && (dailianValue.equals("大国标") || dailianValue.equals("小国标") || dailianValue.equals("荣耀战力"))) {
            return 1;
        }
        // The comparison runs only when the side being checked has a full selection: the second
        // triple's third position for type 1, the first triple's otherwise.
        if (tiuOderType == 1 ? cpos3 != -1 : tcurPos3 != -1) {
            if (tcurPos1 > cpos1) {
                ToastUtils.showShort(wz);
                return -1;
            } else if (tcurPos1 == cpos1 && tcurPos2 > cpos2) {
                ToastUtils.showShort(wz);
                return -1;
            } else if (tcurPos1 == cpos1 && tcurPos2 == cpos2) {
                // On equal first and second positions most games also reject equal third
                // positions, so (2,1,3) against (2,1,3) fails for game 100; games 107, 190 and 156
                // with typeDailian 0 accept equal values.
                if (GameID != 107 && !(GameID == 156 && typeDailian == 0) && GameID != 190) {
                    if (tcurPos3 >= cpos3) {
                        ToastUtils.showShort(wz);
                        return -1;
                    }
                } else {
                    if (tcurPos3 > cpos3) {
                        ToastUtils.showShort(wz);
                        return -1;
                    }
                }
            }
        }
        return 1;
    }


    private List<List<AreaRightEntity>> getPopSegList(int currtTarget) {//1 current 2 target
        // Always returns seven groups in this order, one per base name; a tier joins a group when
        // its name contains the base name, and a group may be empty.
        List<String> segleveName = Arrays.asList("青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者");
        List<List<AreaRightEntity>> poplist = new ArrayList<>();
        for (String curr : segleveName) {
            List<AreaRightEntity> currentList = new ArrayList<>();
            for (GameTierBean.TierListBean tierListBean : currtTarget == 1 ? currentDuanTierList : targetDuanTierList) {
                if (tierListBean.getTierName().contains(curr)) {
                    List<AreaEntity> tierNames = new ArrayList<>();
                    for (GameTierBean.TierListBean.LevelListBean levelListBean : tierListBean.getLevelList()) {
                        AreaEntity tierNamesBean = new AreaEntity("", "", levelListBean.getLevelName());
                        tierNames.add(tierNamesBean);
                    }
                    AreaRightEntity currentListBean = new AreaRightEntity(tierListBean.getTierName(), GameID + "", tierNames);
                    currentList.add(currentListBean);
                }
            }
            poplist.add(currentList);
        }
        return poplist;
    }


    //限制段位更新
    private boolean setpromotionLimit(String tilsValue) {
        // Top tiers have no promotion series, so picking them is refused with a toast.
        if (tilsValue.contains("大师") || tilsValue.contains("宗师") || tilsValue.contains("王者")) {
            ToastUtils.showShort(tilsValue + "没有晋级赛");
            return false;
        }
        return true;
    }


    //设置段位处理数据
    public boolean setDuanValue(int curOder, String tilsValue, MachGradeModel model) {
        // With curOder 1 both the row value and its title text are written; otherwise the target
        // text is written. "黄金/2" becomes "黄金 2", and the title "黄金2" unless the game keeps
        // spaces.
        String titleExt = "";       //标题扩展 如 黄金2
        String value = "";          //基础段位 如 黄金
        if (curOder == 1) {
            if (tilsValue.contains("/")) {
                tilsValue = tilsValue.replace("/", " ");
            }
            if (GameID == 124 && (tilsValue.contains("王牌") || tilsValue.contains("战神"))) {
                value = titleExt = "王牌";
            } else if (GameID == 100 && tilsValue.contains("大师")) {
                if (typeDailian == 1) {
                    if (!setpromotionLimit(tilsValue)) return false;
                }
                value = titleExt = "大师";
            } else if (GameID == 138) {
                if (typeDailian == 0 && tilsValue.contains("大师")) {
                    value = titleExt = "大师";
                } else {
                    value = titleExt = tilsValue;
                }
            } else if (GameID == 239) {
                if (typeDailian == 0 && tilsValue.contains("大师")) {
                    value = titleExt = "大师";
                } else {
                    value = titleExt = tilsValue;
                }
            } else if (GameID == 121) {
                value = titleExt = tilsValue;
                if (value.contains("车神")) {
                    value = titleExt = "车神";
                }
            } else if (GameID == 133) {
                // Game 133 takes its text from the picker model instead of tilsValue, so model
                // must not be null for this game.
                value = titleExt = model.getGradeCheckModel().getSecChildCheckValue();
            } else if (GameID == 101) {
                // Game 101 drops the word "等级", so "等级30" becomes "30".
                value = titleExt = tilsValue.contains("等级") ? tilsValue.replace("等级", "") : tilsValue;
            } else if (GameID == 110) {
                value = titleExt = tilsValue.contains("超影") ? "超影" : tilsValue;
            } else if (GameID == 314) {
                value = titleExt = tilsValue.contains("无畏战魂") ? "无畏战魂" : tilsValue;
            } else if (GameID == 156 && typeDailian == 1) {
                value = tilsValue;
                if (tilsValue.contains("传说")) {
                    value = "传说";
                }
                titleExt = value.replace(" ", "");
            } else {
                value = titleExt = tilsValue;
            }

            //不在保留空格列表里的游戏，标题去掉空格
            if (titleExt.contains(" ") && !noEmptySpaceGames.contains(GameID)) {
                titleExt = titleExt.replace(" ", "");
            }

            clickBean.setValue(value);
            clickBean.setSugtitle(titleExt);
        } else {
            String titleBefore = tilsValue;
            if (GameID == 133 && !tilsValue.contains("传奇")) {
                titleBefore = model.getGradeCheckModel().getSecChildCheckValue();
            }
            if (titleBefore.contains("/")) {
                titleBefore = titleBefore.replace("/", " ");
            }

            // For other games the target text and its replacement are both empty, which leaves the
            // string unchanged.
            titleBefore = titleBefore.replace(GameID == 101 ? "等级" : "", "");
            LogUtil.e("TargetTitle=" + titleBefore);
            // Target text keeps its spaces only for games in noEmptySpaceGames, and game 156 with
            // typeDailian 1 is stripped even then; the row value keeps the spaced form.
            if (titleBefore.contains(" ")) {
                if (noEmptySpaceGames.contains(GameID)) {
                    titleExt = titleBefore;
                } else {
                    titleExt = titleBefore.replace(" ", "");
                }
                if (GameID == 156 && typeDailian == 1) {
                    titleExt = titleExt.replace(" ", "");
                }
            } else {
                titleExt = titleBefore;
            }
            LogUtil.e("TargetTitle=" + titleExt);
            clickBean.setSugtitle(titleExt);
            clickBean.setValue(titleBefore);
        }
        return true;
    }


    public boolean getGame(ItemEntity entity, int position) {
        // Item type 1 reads from the history list, 2 from the popular list, anything else from the
        // entity itself; position is used only for the first two.
        String hisName = entity.getmItemType() == 1 ? entity.getmHisList().get(position).getName()
                : (entity.getmItemType() == 2 ? entity.getmPopularList().get(position).getName() : entity.getValue());
        String hid = entity.getmItemType() == 1 ? entity.getmHisList().get(position).getGameID()
                : (entity.getmItemType() == 2 ? entity.getmPopularList().get(position).getGameID() : entity.getmGameID());
        GameName = hisName;
        // The game ID arrives as text and is parsed, then the new choice is saved for the current
        // order type.
        GameID = Integer.parseInt(hid);
        gameIcon = entity.getmUrl();
        saveCurtGame(GameID, GameName);
        return true;
    }


    public void saveCurtGame(int gameId, String gameName) {
        // Each order type has its own pair of keys, the same ones getIntentDatas reads when no
        // game was passed in.
        LogUtil.e("缓存-saveCurtGame-typeOrder=" + typeOrder + "\tGameID=" + gameId + "\tGameName=" + gameName);
        SPHelper.putDefaultInt(MyApplication.getContext(), typeOrder == 1 ? "task_chek_gameid" : "task_chek_gameid_for_pei", gameId);
        SPHelper.putDefaultString(MyApplication.getContext(), typeOrder == 1 ? "task_chek_gamename" : "task_chek_gamename_for_pei", gameName);
    }


    public void getRpriceParamens() {
        // Works in two passes: the rows are scanned to collect title pieces, then a title is
        // composed per game and order kind and sent for a recommended price with the chosen
        // server.
        fixedTitle = "";
        repriceTitle = "";
        List<AnalysisExtEntity.YsEntity> ysentity = new ArrayList<>();
        String sf = "";        //排位赛模式
        String sfqj = "";      //排位方式
        String current = "";   //当前段位
        String after = "";
        String target = "";  //目标段位
        String hero = "";
        String js = "";
        String plss = "";
        String currentTitle = "";
        String xhs = "";
        String sfDjValue = "";  //铭文
        String zbCount = "";    //英雄数量
        String tgkls = "";      //通行证

        int peiIndex = 0;
        // Later rows overwrite pieces set by earlier ones, so the row order in activity.list
        // decides which value wins.
        for (ItemTypeEntity valueBean : activity.list) {
            int itemType = valueBean.getItemType();
            // Types 44 and 444 hold both tiers; the stored title text is preferred over the raw
            // value, and spaces are kept only for noEmptySpaceGames, except that 156 "峡谷之巅" always
            // strips them.
            if ((valueBean.getItemType() == 44) || (valueBean.getItemType() == 444)) {
                current = TextUtils.isEmpty(valueBean.getSugtitle1()) ? valueBean.getValue1() : valueBean.getSugtitle1();
                target = TextUtils.isEmpty(valueBean.getSugtitle2()) ? valueBean.getValue2() : valueBean.getSugtitle2();
                current = noEmptySpaceGames.contains(GameID) ? current : current.replace(" ", "");
                target = noEmptySpaceGames.contains(GameID) ? target : target.replace(" ", "");
                if (GameID == 156 && dailianValue.equals("峡谷之巅")) {
                    current = current.replace(" ", "");
                    target = target.replace(" ", "");
                }
            } else {
                // Separate tier rows use the title text when it is not null; 107, 156 and 190 keep
                // spaces, and the 156 target is stripped again when typeDailian is 1.
                if (itemType == 6) {
                    current = valueBean.getSugtitle() == null ? valueBean.getValue() : valueBean.getSugtitle();
                    current = (GameID == 107 || GameID == 156 || GameID == 190) ? current : current.replace(" ", "");
                }
                if (itemType == 7) {
                    target = valueBean.getSugtitle() == null ? valueBean.getValue() : valueBean.getSugtitle();
                    target = (GameID == 107 || GameID == 156 || GameID == 190) ? target : target.replace(" ", "");
                    target = (GameID == 156 && typeDailian == 1) ? target.replace(" ", "") : target;
                }
            }

            LogUtil.w("itemtype:" + itemType + "\t" + valueBean.getValue());

            // For "代练" orders the rune level, hero count and per-game pieces are collected; the
            // meaning of after and hero changes with game and label.
            if (typeOrder == 1) {
                if (itemType == 8 || itemType == 4040) {
                    sfDjValue = valueBean.getValue();
                }
                if (itemType == 38) {
                    sfDjValue = valueBean.getValue1();
                }
                if (itemType == 3939) {
                    zbCount = valueBean.getValue();
                }
                if (itemType == 3838) {
                    // An empty value in type 3838 keeps whatever rune level an earlier row set.
                    sfDjValue = TextUtils.isEmpty(valueBean.getValue1()) ? sfDjValue : valueBean.getValue1();
                }

                switch (GameID) {
                    case 274:
                        if (itemType == 45) {
                            after = valueBean.getValue();
                        } else if (itemType == 46) {
                            after = valueBean.getValue();
                        } else if (itemType == 51) {
                            hero = valueBean.getValue();
                        }
                        break;
                    case 394:
                        if (itemType == 45) {
                            after = valueBean.getValue();
                        } else if (itemType == 46) {
                            after = valueBean.getValue();
                        } else if (itemType == 51) {
                            hero = valueBean.getValue();
                        } else if (itemType == 53) {
                            after = valueBean.getValue();
                        }
                        break;
                    case 126:
                        if (dailianValue.equals("排位赛")) {
                            if (itemType == 52) {
                                dlModel = valueBean.getValue();
                            }
                        } else if (dailianValue.equals("认知分")) {
                            if (itemType == 16) js = valueBean.getValue();
                            if (itemType == 45) {
                                after = valueBean.getValue1();
                                hero = valueBean.getValue2();
                            }
                        } else if (dailianValue.equals("推理积分")) {
                            if (itemType == 37) after = valueBean.getValue();
                        }
                        break;
                    case 156:
                        if (itemType == 20) after = valueBean.getValue();
                        if (itemType == 12) currentTitle = valueBean.getValue();
                        if (itemType == 21) currentTitle = valueBean.getValue();
                        if (itemType == 17) hero = valueBean.getValue();
                        break;
                    case 121:
                        if (itemType == 12) after = valueBean.getValue();
                        break;
                    case 133:
                        if (itemType == 12) after = valueBean.getValue();
                        break;
                    case 124:
                        if (itemType == 12) after = valueBean.getValue();
                        if (itemType == 24) sfqj = valueBean.getValue();
                        break;
                    case 101:
                        if (itemType == 22) after = valueBean.getValue();
                        if (itemType == 23) hero = valueBean.getValue();
                        break;
                    case 239:
                        if (itemType == 27) sf = valueBean.getValue();
                        if (typeDailian == 0) {
                            if (itemType == 21) currentTitle = valueBean.getValue();
                        } else if (typeDailian == 1) {
                            if (itemType == 20) after = valueBean.getValue();
                            if (itemType == 17) hero = valueBean.getValue();
                        } else if (typeDailian == 2) {
                            if (itemType == 45) {
                                after = valueBean.getValue1();
                                hero = valueBean.getValue2();
                            }
                            if (itemType == 28) tgkls = valueBean.getValue();
                        }
                        break;
                    case 110://火影忍者
                        if (typeDailian == 1) {
                            if (itemType == 32) {
                                valueBean.getListValue();
                            }
                            if (itemType == 33) {
                                after = valueBean.getValue();//叛忍次数
                            }
                            if (itemType == 34) {
                                valueBean.getListValue();
                            }
                        } else {
                            if (itemType == 12) {
                                after = valueBean.getValue();
                            }
                        }
                        break;
                    case 138:
                        if (dailianValue.equals("排位赛")) {
                            if (itemType == 21) currentTitle = valueBean.getValue();
                        } else if (dailianValue.equals("定位赛")) {
                            if (itemType == 20) after = valueBean.getValue();//场次
                            if (itemType == 17) hero = valueBean.getValue();
                        } else if (dailianValue.equals("宝典")) {
                            if (itemType == 45) {
                                after = valueBean.getValue1();
                                hero = valueBean.getValue2();
                            }
                            if (itemType == 27) sf = valueBean.getValue();
                            if (itemType == 28) tgkls = valueBean.getValue();
                        }
                        break;
                    case 107:
                        {
                            if (itemType == 16) js = valueBean.getValue();
                            if (category == 1) {
                                if (itemType == 42) after = valueBean.getValue();
                                if (itemType == 43) hero = valueBean.getValue();
                            } else {
                                if (dailianValue.equals("巅峰赛")) {
                                    if (itemType == 399) {
                                        after = valueBean.getValue1();
                                        hero = valueBean.getValue2();
                                    }
                                    if (itemType == 12) after = valueBean.getValue();
                                    if (category == 2) {
                                        if (itemType == 17) hero = valueBean.getValue();//全胜订单
                                    } else {
                                        if (itemType == 13) hero = valueBean.getValue();
                                    }
                                } else if (dailianValue.equals("荣耀战力")) {
                                    if (itemType == 39) {
                                        after = valueBean.getValue1();
                                        hero = valueBean.getValue2();
                                    }

                                    if (itemType == 14) {
                                        after = valueBean.getValue();
                                    }

                                    if (itemType == 15) {
                                        // The target score is the type-14 base plus the chosen
                                        // increment, so "1200" with "+300" gives "1500"; this
                                        // relies on the type-14 row coming earlier in
                                        // activity.list.
                                        hero = (Integer.parseInt(after) + Integer.parseInt(valueBean.getValue().replace("+", ""))) + "";
                                    }

                                    if (itemType == 18) {
                                        xhs = valueBean.getValue();
                                    }

                                } else if (dailianValue.equals("小国标") || dailianValue.equals("大国标")) {
                                    if (itemType == 37) after = valueBean.getValue();
                                    if (itemType == 16) js = valueBean.getValue();
                                    if (itemType == 40) {
                                        if (TextUtils.isEmpty(valueBean.getValue2())) {
                                            hero = valueBean.getValue();
                                        } else {
                                            hero = valueBean.getValue1();
                                            xhs = valueBean.getValue2();
                                        }
                                    }

                                } else if (dailianValue.equals("魔方")) {//魔方
                                    if (itemType == 18) xhs = valueBean.getValue();
                                } else {
                                    if (category == 2 && itemType == 17) after = valueBean.getValue();
                                    if (dailianValue.contains("10V10排位赛") && itemType == 12) plss = valueBean.getValue();
                                }
                            }
                        }
                        break;
                    case 100:
                        {
                            if (itemType == 21) currentTitle = valueBean.getValue();
                            if (dailianValue.equals("晋级赛")) {
                                // Match counts become win and loss text, so "1场" becomes "1胜" and
                                // "0场" becomes "0负".
                                if (itemType == 25) after = valueBean.getValue().replace("场", "胜");
                                if (itemType == 26) hero = valueBean.getValue().replace("场", "负");
                            } else if (dailianValue.equals("定位赛")) {
                                if (itemType == 20) after = valueBean.getValue();
                                if (itemType == 17) hero = valueBean.getValue();
                                if (itemType == 24) sfqj = valueBean.getValue();
                            } else if (dailianValue.equals("代币") || dailianValue.equals("宝典")) {
                                if (itemType == 45) {
                                    after = valueBean.getValue1();
                                    hero = valueBean.getValue2();
                                }
                            }
                            if (itemType == 27) sf = valueBean.getValue();//排位赛模式
                            if (itemType == 28) tgkls = valueBean.getValue();
                        }
                        break;
                    case 314:
                        if (dailianValue.equals("排位赛")) {
                            if (itemType == 21) after = valueBean.getValue();
                        } else if (dailianValue.equals("定位赛")) {
                            if (itemType == 20) after = valueBean.getValue();
                            if (itemType == 17) hero = valueBean.getValue();
                        } else if (dailianValue.equals("通行证")) {
                            if (itemType == 45) {
                                after = valueBean.getValue1();
                                hero = valueBean.getValue2();
                            }
                            if (itemType == 28) tgkls = valueBean.getValue();
                        }

                        break;
                }

            } else {

                // For "陪练" orders the position of the type-35 choice becomes peiIndex, 0 when the
                // value is not in the list.
                if (valueBean.getItemType() == 35) {
                    List<String> listY = setCenterList(valueBean.getItemType());
                    peiIndex = listY.indexOf(valueBean.getValue()) != -1 ? listY.indexOf(valueBean.getValue()) : 0;
                }

                if (itemType == 17) after = valueBean.getValue();
                if (itemType == 20) hero = valueBean.getValue();
                if (itemType == 36) after = valueBean.getValue();
                if (itemType == 12) {
                    after = valueBean.getValue();
                    plss = valueBean.getValue();
                }
                if (itemType == 24) sfqj = valueBean.getValue();
                if (itemType == 21) currentTitle = valueBean.getValue();

            }


        }

        // These are cleared here so that a game or label without a branch below leaves no title
        // from an earlier call.
        repriceTitle = "";
        editTitle = "";
        endTitle = "";
        if (typeOrder == 1) {
            List<String> GameList = Arrays.asList("100", "107", "124", "156", "126", "138", "239", "314", "136", "133", "194", "110", "121");
            switch (GameID) {
                case 126:
                    if (dailianValue.equals("排位赛")) {
                        // Game 126 titles start with the mode, for example "求生 A-B"; the other two
                        // labels build score ranges.
                        fixedTitle = dlModel + " " + current + "-" + target;
                    } else if (dailianValue.equals("认知分")) {
                        fixedTitle = js + " 认知分" + after + "-" + hero + " " + current;
                    } else if (dailianValue.equals("推理积分")) {
                        fixedTitle = "推理积分周上限" + (after.contains("-") ? " " + after : "");
                    }
                    break;
                case 107:
                    if (dailianValue.equals("巅峰赛")) {
                        fixedTitle = "巅峰赛 " + after + "分-" + hero + "分";
                    } else if (dailianValue.equals("荣耀战力")) {
                        if (current.contains("王者")) {
                            // For a "王者" current tier the peak score is added; the price title
                            // drops the hero prefix js that the displayed title keeps.
                            fixedTitle = js + " 战力" + after + "分-" + hero + "分 " + current + " 巅峰赛" + xhs + "分";
                            repriceTitle = "战力" + after + "分-" + hero + "分 " + current + " 巅峰赛" + xhs + "分";
                        } else {
                            fixedTitle = js + " 战力" + after + "分-" + hero + "分 " + current;
                            repriceTitle = "战力" + after + "分-" + hero + "分 " + current;
                        }
                    } else if (dailianValue.contains("排位赛")) {
                        // A 10V10 order adds its existing points, giving "10V10排位赛 A-B(已有30分)" for
                        // plss "30".
                        if (dailianValue.contains("10V10")) {
                            fixedTitle = "10V10排位赛 " + current + "-" + target + "(已有" + plss + "分)";
                        } else {
                            fixedTitle = current + "-" + target;
                        }
                    }

                    // The suffix builds up in order, so js "X", rune level "5" and hero count "20"
                    // give " 指定X 铭文5级 英雄数量20个".
                    if (!TextUtils.isEmpty(js)) {
                        editTitle = " 指定" + js;
                    }
                    if (!TextUtils.isEmpty(sfDjValue)) {
                        editTitle = editTitle + " 铭文" + sfDjValue + "级";
                    }
                    if (!TextUtils.isEmpty(zbCount)) {
                        editTitle = editTitle + " 英雄数量" + zbCount + "个";
                    }
                    break;
                case 100:
                    switch (dailianValue) {
                        case "排位赛":
                            // A "大师" start uses points on both sides; other tiers add the existing
                            // points in brackets.
                            if (current.contains("大师")) fixedTitle = current + currentTitle + "胜点-" + target + "胜点";
                            else fixedTitle = current + "-" + target + "(已有" + currentTitle + "胜点)";
                            break;
                        case "晋级赛":
                            // The promotion target is the tier after the current one (cduanPos1 +
                            // 1), with division "4" unless it is "大师"; "黄金1" with next tier "铂金"
                            // and "1胜" "0负" gives "黄金1-铂金4晋级赛已1胜0负".
                            String ntgg = currentDuanTierList.get(cduanPos1 + 1).getTierName();
                            String ngg = ntgg.contains("大师") ? "" : "4";
                            fixedTitle = current + "-" + ntgg + ngg + "晋级赛已" + after + hero;
                            break;
                        case "定位赛":
                            fixedTitle = after + " 定位赛" + hero;
                            break;
                        case "代币":
                            // parseInt drops leading zeros, so "050" tokens appear as "50".
                            fixedTitle = "代币" + after + "个-" + Integer.parseInt(hero) + "个 " + tgkls + " " + sf;
                            break;
                        case "宝典":
                            fixedTitle = "宝典" + after + "级-" + hero + "级 " + tgkls + " " + sf;
                            break;
                    }
                    break;
                case 110:
                    fixedTitle = current + "-" + target + " (已有" + after + "分)";
                    break;
                case 124:
                    fixedTitle = current + "-" + target;
                    editTitle = "(已有" + after + "分)";
                    break;
                case 239:
                    if (dailianValue.equals("排位赛")) {
                        if (current.equals("大师")) {
                            fixedTitle = sf + " " + current + currentTitle + "胜点-" + target + "胜点";
                        } else {
                            // A "大师" target carries "胜点"; the mode sf is put first for game 239.
                            fixedTitle = sf + " " + current + "-" + (target.contains("大师") ? target + "胜点" : target) + " (已有" + currentTitle + "胜点)";
                        }
                    } else if (dailianValue.equals("定位赛")) {
                        fixedTitle = sf + " " + after + " 定位赛" + hero;
                    } else if (dailianValue.equals("宝典")) {
                        fixedTitle = "宝典 " + after + "级-" + hero + "级 " + tgkls;
                    }
                    break;
                case 138:
                    if (dailianValue.equals("排位赛")) {
                        if (current.equals("大师")) {
                            fixedTitle = current + currentTitle + "胜点-" + target + "胜点";
                        } else {
                            fixedTitle = current + "-" + (target.contains("大师") ? target + "胜点" : target) + " (已有" + currentTitle + "胜点)";
                        }
                    } else if (dailianValue.equals("定位赛")) {
                        fixedTitle = after + " 定位赛" + hero;
                    } else if (dailianValue.equals("宝典")) {
                        fixedTitle = "宝典 " + after + "级-" + hero + "级 " + tgkls + " " + sf;
                    }
                    break;
                case 136:
                    fixedTitle = current + "-" + target;
                    break;
                case 133:
                    fixedTitle = current + "-" + target + " ";
                    editTitle = "(已有" + after + "分)";
                    break;
                case 121:
                    if (!TextUtils.isEmpty(after))
                        fixedTitle = current + after + "分-" + target + "分";
                    else {
                        fixedTitle = current + "-" + target + (target.contains("车神") ? "分" : "");
                    }

                    break;
                case 156:
                    if (dailianValue.equals("排位赛")) {
                        fixedTitle = current + "-" + target;
                    } else if (dailianValue.equals("峡谷之巅")) {
                        // A current score of "0" leaves out the "已有…分" bracket.
                        fixedTitle = "峡谷之巅 " + current + "-" + target + (currentTitle.equals("0") ? "" : " (已有" + currentTitle + "分" + ")");
                    }
                    break;
                case 314:
                    if (dailianValue.equals("排位赛")) {
                        // Game 314 puts points after the tier for "无畏战魂" and in brackets
                        // otherwise; "0" points give a plain range.
                        if (!after.equals("0")) {
                            if (current.contains("无畏战魂")) {
                                fixedTitle = current + after + "分-" + target + "分";
                            } else {
                                fixedTitle = current + "-" + target + " (已有" + after + "分)";
                            }
                        } else {
                            fixedTitle = current + "-" + target;
                        }
                    } else if (dailianValue.equals("定位赛")) {
                        fixedTitle = after + " 定位赛" + hero;
                    } else if (dailianValue.equals("通行证")) {
                        fixedTitle = "通行证" + after + "级-" + hero + "级 (" + tgkls + ")";
                    }
                    break;
            }

        } else {
            // Game 100 "陪练" titles follow typePei: 0 a match title, 2 a "女神陪练" title, anything
            // else a placement title.
            if (GameID == 100) {
                if (typePei == 0) fixedTitle = sfqj + " " + current + " 陪练" + after;
                else if (typePei == 2) fixedTitle = sfqj + " " + current + " 女神陪练" + after;
                else
                    fixedTitle = "陪练 " + sfqj + " " + hero + " 定位赛" + after;
            } else {
                // Other games follow peiIndex, the position in setCenterList(35): 0 is a tier
                // range, 2 a "女神陪练" or plain title, anything else a match-count title.
                if (peiIndex == 0) {
                    switch (GameID) {
                        case 107:
                            fixedTitle = "陪练 " + current + "-" + target;
                            break;
                        case 124:
                            fixedTitle = "【陪练 " + sfqj + "】" + current + "-" + target + "(已有" + after + "分)";
                            break;
                        case 156:
                            fixedTitle = "陪练 " + current + "-" + target;
                            break;
                    }

                } else if (peiIndex == 2) {
                    switch (GameID) {
                        case 107:
                            fixedTitle = current + " 女神陪练" + after;
                            break;
                        case 156:
                            fixedTitle = current + " 陪练" + after;
                            break;
                    }
                } else {
                    if (GameID == 124) {
                        if (current.contains("王牌")) {
                            // Game 124 adds the existing points plss only for a "王牌" tier.
                            fixedTitle = sfqj + " " + current + plss + " 陪练" + after;
                        } else {
                            fixedTitle = sfqj + " " + current + " 陪练" + after;
                        }
                    } else {
                        fixedTitle = (GameID == 100 ? sfqj + " " : "") + current + " 陪练" + after;
                    }
                }
            }
        }

        String priceTitle;
        // The price request uses repriceTitle when it was set (only 107 "荣耀战力"), so the displayed
        // title can differ from the one priced.
        if (!TextUtils.isEmpty(repriceTitle)) {  //提交建议价格标题
            priceTitle = repriceTitle;
        } else {
            priceTitle = fixedTitle;
        }
        LogUtil.e("获取建议价" + priceTitle + editTitle + "\t" + zoneServerID);
        taskHttpManager.RecommendPrice(priceTitle + editTitle, zoneServerID);
    }

    /**
     * Joins the texts of checked tasks with "+"; two checked tasks giving "A" and "B" produce
     * "A+B". Unchecked tasks, and checked ones whose text is empty, add nothing.
     */
    private String getYsRepriceTitle(int type) {
        int checkNums = 0;
        String result = "";
        List<YsTaskEntity> listDatas = RelsDBUtils.getInstance().getAllDatasForYsTask();
        if (listDatas.size() > 0) {
            for (YsTaskEntity entity : listDatas) {
                if (entity.isCheck()) {
                    checkNums++;
                    String yAcValue = getYsItemCheckValue(entity, type);
                    if (!TextUtils.isEmpty(yAcValue)) {
                        if ("".equals(result))
                            result = yAcValue;
                        else
                            result += "+" + yAcValue;
                    }
                }
            }
            LogUtil.e("任务：checkNums=" + checkNums);
        }
        return result;
    }

    private List<AnalysisExtEntity.YsEntity> getJointContent() {
        // Unlike getYsRepriceTitle, every stored task is included, checked or not, each tagged
        // with its title and type.
        List<AnalysisExtEntity.YsEntity> result = new ArrayList<>();
        List<YsTaskEntity> listDatas = RelsDBUtils.getInstance().getAllDatasForYsTask();
        if (listDatas.size() > 0) {
            for (YsTaskEntity entity : listDatas) {
                AnalysisExtEntity.YsEntity ysEntity = new AnalysisExtEntity.YsEntity().setCheckTitle(entity.getHeadTitle())
                        .setCheckType(entity.getType() + "");
                if (entity.getType() == 2) {
                    ysEntity.setCheckValue(entity.getCheckChildPopList());
                } else if (entity.getType() == 1) {
                    // Input tasks with three lines give "10-20级 冒险等级40" for inputs "10", "20",
                    // suffix "级" and "40"; two lines give "10-20级"; otherwise the first input and
                    // suffix. A missing first or second input gives an empty value.
                    if (entity.getIntputShowLine() == 3) {
                        String value3 = TextUtils.isEmpty(entity.getIntputValue1()) || TextUtils.isEmpty(entity.getIntputValue2())
                                ? "" : (entity.getIntputValue1() + "-" + entity.getIntputValue2() + entity.getSuffix()
                                + " 冒险等级" + entity.getIntputValue3());
                        ysEntity.setCheckValue(value3);
                    } else if (entity.getIntputShowLine() == 2) {
                        String value2 = TextUtils.isEmpty(entity.getIntputValue1()) || TextUtils.isEmpty(entity.getIntputValue2())
                                ? "" : (entity.getIntputValue1() + "-" + entity.getIntputValue2() + entity.getSuffix());
                        ysEntity.setCheckValue(value2);
                    } else {
                        String defaultValue0 = TextUtils.isEmpty(entity.getIntputValue1())
                                ? "" : (entity.getIntputValue1() + entity.getSuffix());
                        ysEntity.setCheckValue(defaultValue0);
                    }
                } else if (entity.getType() == 3) {
                    // Type 3 tasks carry their check state as "1" or "0".
                    ysEntity.setCheckValue(entity.isCheck() ? "1" : "0");
                    ysEntity.setName(entity.getHeadTitle());
                }
                result.add(ysEntity);
            }
        }
        return result;
    }

    private String getYsItemCheckValue(YsTaskEntity entity, int type) {
        // The type argument picks the text form: 3 gives bare titles for input tasks, 1 shortens
        // "神瞳" children, 2 keeps the child list as is.
        String result = "";
        if (entity.getType() == 1) {
            if (type == 3) {
                result = entity.getHeadTitle();
            } else {
                if (entity.getIntputShowLine() == 2) {
                    result = entity.getHeadTitle() + entity.getIntputValue1() + "-" +
                            entity.getIntputValue2() + entity.getSuffix();
                } else if (entity.getIntputShowLine() == 1) {
                    result = entity.getHeadTitle() + entity.getIntputValue1() + entity.getSuffix();
                } else if (entity.getIntputShowLine() == 3) {
                    result = entity.getHeadTitle() + entity.getIntputValue1() + "-" +
                            entity.getIntputValue2() + entity.getSuffix() + " " +
                            entity.getHeadTitle3() + entity.getIntputValue3();
                }
            }
        } else if (entity.getType() == 2) {
            if (type == 1) {
                String checkValue = entity.getCheckChildPopList();
                if (entity.getHeadTitle().equals("神瞳")) {
                    // "雷神瞳全收集、草神瞳全收集" becomes "雷、草神瞳全收集"; a child name not known to
                    // getChildSubTitle adds an empty piece between the separators.
                    if (checkValue.contains("、")) {
                        String[] arrys = checkValue.split("、");
                        for (String childTitle : arrys) {
                            String childSubTitle = getChildSubTitle(childTitle);
                            if (TextUtils.isEmpty(result)) result = childSubTitle;
                            else result = result + "、" + childSubTitle;
                        }
                    } else {
                        result = getChildSubTitle(checkValue);
                    }
                    result += "神瞳全收集";
                } else {
                    // Other type-2 tasks append "满探索" to the chosen children.
                    result = checkValue + "满探索";
                }
            } else if (type == 2) {
                if (entity.getHeadTitle().equals("神瞳")) {
                    result = entity.getCheckChildPopList();
                } else {
                    result = entity.getCheckChildPopList() + "满探索";
                }
            } else {
                result = entity.getHeadTitle();
            }
        } else if (entity.getType() == 3) {
            result = entity.getHeadTitle();
        }

        return result;
    }


    private String getChildSubTitle(String title) {
        // Maps each full "…神瞳全收集" child name to its one-character prefix; any other text gives an
        // empty string.
        if (title.equals("雷神瞳全收集")) return "雷";
        if (title.equals("草神瞳全收集")) return "草";
        if (title.equals("风神瞳全收集")) return "风";
        if (title.equals("岩神瞳全收集")) return "岩";
        if (title.equals("水神瞳全收集")) return "水";
        return "";
    }

    public int getOrderType() {
        // Rules are checked in order and the first match wins: category 2 gives 4, category 1
        // gives 6, "陪练" gives 2, game 101 or one of four listed 107 server IDs gives 3, a label
        // containing "国标" or "魔方" gives 5, and everything else 1.
        if (category == 2) return 4;
        if (category == 1) return 6;
        if (typeOrder == 2) return 2;//陪练
        if ((GameID == 107 && (zoneServerID.equals("107103017699200") || zoneServerID.equals("107103117699300") || zoneServerID.equals("107103217699400")
                || zoneServerID.equals("107103317699500")))
                || GameID == 101) {
            return 3;
        }
        if (dailianValue.contains("国标") || dailianValue.contains("魔方")) {
            return 5;
        } else {
            return 1;
        }
    }

    private void creadOrderModers() {
        // Order-mode codes per label; setItemParmValues unboxes them into OrderMode.
        orderMorders = new HashMap<>();
        orderMorders.put("排位赛", 1);
        orderMorders.put("5V5排位赛", 1);
        orderMorders.put("巅峰赛", 2);
        orderMorders.put("荣耀战力", 3);
        orderMorders.put("晋级赛", 4);
        orderMorders.put("定位赛", 5);
        orderMorders.put("代币", 6);
        orderMorders.put("宝典", 7);
        orderMorders.put("峡谷之巅", 8);
        orderMorders.put("等级", 9);
        orderMorders.put("任务/日常", 10);
        orderMorders.put("自定义发布", 11);
        orderMorders.put("大国标", 12);
        orderMorders.put("小国标", 13);
        orderMorders.put("魔方", 14);
        orderMorders.put("段位", 21);
        orderMorders.put("时长", 22);
        orderMorders.put("场次", 23);
        orderMorders.put("通行证", 24);
        orderMorders.put("魔神任务", 25);
        orderMorders.put("护航", 30);
        orderMorders.put("哈夫币", 32);
        orderMorders.put("赛季3X3保险箱", 33);
        orderMorders.put("求生", 40);
        orderMorders.put("监管", 41);
        orderMorders.put("五排", 42);
        orderMorders.put("认知分", 43);
        orderMorders.put("推理积分", 44);
        orderMorders.put("10V10排位赛", 26);
        orderMorders.put("任务/活动", 104);
        // "任务/日常" was put earlier with 10; this later put replaces it, so the lookup yields 105.
        orderMorders.put("任务/日常", 105);
    }

    public void creadLeveTypes() {
        // Level-type codes per label, sent as LevelType2; "排位赛" and "5V5排位赛" share 10, and "女神陪练"
        // and "时长" share 103.
        leveTypes = new HashMap<>();
        leveTypes.put("排位赛", 10);
        leveTypes.put("5V5排位赛", 10);
        leveTypes.put("晋级赛", 11);
        leveTypes.put("定位赛", 12);
        leveTypes.put("巅峰赛", 13);
        leveTypes.put("荣耀战力", 15);
        leveTypes.put("代币", 16);
        leveTypes.put("宝典", 17);
        leveTypes.put("峡谷之巅", 18);
        leveTypes.put("大国标", 19);
        leveTypes.put("小国标", 20);
        leveTypes.put("魔方", 21);
        leveTypes.put("魔神任务", 22);
        leveTypes.put("通行证", 23);
        leveTypes.put("段位", 100);
        leveTypes.put("场次", 101);
        leveTypes.put("女神陪练", 103);
        leveTypes.put("时长", 103);
        leveTypes.put("任务/活动", 104);
        leveTypes.put("任务/日常", 105);
        leveTypes.put("10V10排位赛", 106);
        leveTypes.put("物资护航", 24);
        leveTypes.put("物资大金", 25);
        leveTypes.put("物资柯恩币", 26);
        leveTypes.put("等级", 27);
        leveTypes.put("赛季手册", 28);

        leveTypes.put("认知分", 29);
        leveTypes.put("推理积分", 30);
    }

    public void creadReverseLeveTypes() {
        // Reverse of leveTypes plus 14 for the custom label; repeated keys keep the later put, so
        // 10 maps to "5V5排位赛" and 103 to "时长".
        reverseLeveTypes = new HashMap<>();
        reverseLeveTypes.put(10, "排位赛");
        reverseLeveTypes.put(10, "5V5排位赛");
        reverseLeveTypes.put(11, "晋级赛");
        reverseLeveTypes.put(12, "定位赛");
        reverseLeveTypes.put(13, "巅峰赛");
        reverseLeveTypes.put(14, RLS_CUSTOM_TYPE);
        reverseLeveTypes.put(15, "荣耀战力");
        reverseLeveTypes.put(16, "代币");
        reverseLeveTypes.put(17, "宝典");
        reverseLeveTypes.put(18, "峡谷之巅");
        reverseLeveTypes.put(19, "大国标");
        reverseLeveTypes.put(20, "小国标");
        reverseLeveTypes.put(21, "魔方");
        reverseLeveTypes.put(22, "魔神任务");
        reverseLeveTypes.put(23, "通行证");
        reverseLeveTypes.put(24, "物资护航");
        reverseLeveTypes.put(25, "物资大金");
        reverseLeveTypes.put(26, "物资柯恩币");
        reverseLeveTypes.put(27, "等级");
        reverseLeveTypes.put(28, "赛季手册");

        reverseLeveTypes.put(29, "认知分");
        reverseLeveTypes.put(30, "推理积分");

        reverseLeveTypes.put(100, "段位");
        reverseLeveTypes.put(101, "场次");
        reverseLeveTypes.put(103, "女神陪练");
        reverseLeveTypes.put(103, "时长");

        reverseLeveTypes.put(104, "任务/活动");
        reverseLeveTypes.put(105, "任务/日常");
        reverseLeveTypes.put(106, "10V10排位赛");
    }

    public String getKey(Map<String, Integer> map, Integer value) {
        // Scans every key and keeps the last match in the map's iteration order, so when several
        // labels share a code which one is returned is not fixed; no match returns null.
        String key = null;
        for (String getKey : map.keySet()) {
            if (map.get(getKey) == value) {
                key = getKey;
            }
        }
        return key;
    }

    private boolean nextCLickHint() {
        // Only 107 "小国标" and "大国标" orders are checked; they may go on unless a price was loaded
        // and its base price is "0".
        if (GameID != 107 || !(activity.taskInfo.dailianValue.equals("小国标") ||
                activity.taskInfo.dailianValue.equals("大国标"))) return true;
        return taskHttpManager.recommendPrice == null || !taskHttpManager.recommendPrice.getBasePrice().equals("0");
    }


    public boolean sucRequirement() {
        return true;
    }


    public void toReleaseAc() {
        // A zero base price stops release with a hint dialog instead.
        if (!nextCLickHint()) {
            MyDialogHint.create().setTitle("温馨提示")
                    .setContent("当前未更新优选建议价格，无法获取准确系统报价，建议等待价格更新后发布或选择自定义发布订单")
                    .setCancel("-1").setConfirm("知道了").show(activity.getAppFragmentManager(), "");
            return;
        }
        // Two analytics actions are sent: one for the game group (107, 100 or other) and one for
        // the order type.
        if (GameID == 107) {
            activity.UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process2);
        } else if (GameID == 100) {
            activity.UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process3);
        } else {
            activity.UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process4);
        }
        if (typeOrder == 1) { //代练
            activity.UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process5);
        } else if (typeOrder == 2) { //陪练
            activity.UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process6);
        }

        // Page 101 checks the trusteeship game list, other pages isOptGame; listed games with a
        // non-custom label take the full path, and everything else goes to toReleaseOthers.
        boolean redGame = PAGE_VERSION == 101 ? Util.getInstance().GetTGameList().contains(GameID + "") :
                Util.getInstance().isOptGame(GameID + "");
        if (redGame && !dailianValue.equals(RLS_CUSTOM_TYPE)) {
            // Row values must be copied into the private fields first, because LevelType2,
            // OrderMode and CurrInfo below are derived from them.
            setItemParmValues();
            Intent intent = new Intent();
            intent.setClass(activity, ReleaseOrderActivity.class);
            if (PAGE_VERSION == 101) {
                // The grade name is the goods kind for 274 "物资", otherwise the selected label, or
                // the "陪练" choice for typeOrder 2.
                String selGradeName = typeOrder == 1 ? ((GameID == 274 && dailianValue.equals("物资")) ? wzValue : dailianType) : pei;
                // Fields are joined with "&" in a fixed order: server ID, title plus endTitle,
                // editTitle, grade name, for example "X&A-B&(已有10分)&排位赛".
                String top = zoneServerID + "&" + (fixedTitle + endTitle) + "&" + editTitle + "&" + selGradeName;
                // Game 110 gets a fixed prefix before the title used for the money request.
                String requstMoney = GameID == 110 ? "火影忍者" + fixedTitle : fixedTitle;
                Intent intentTG = new Intent();
                intentTG.setClass(activity, TrusteeshipPublishAc.class);
                // LevelType2 is parsed to an int here, which setItemParmValues guarantees by
                // always setting it to a numeric code.
                intentTG.putExtra("title", GameName + "/" + area).putExtra("requstMoney", requstMoney).putExtra("GameID", GameID + "")
                        .putExtra("list", new ArrayList<>(areaZoneList)).putExtra("top", top).putExtra("pubtype", pubType)
                        .putExtra("LevelType", Integer.parseInt(LevelType2)).putExtra("ranking_type", spai).putExtra("orderMode", OrderMode)
                        .putExtra("ordertype", typeOrder).putExtra("gbTitle", "").putExtra("CurrInfo", CurrInfo);
                activity.startActivityForResult(intentTG, 1001);
                return;
            }
            ReleaseIntentEntity entity = new ReleaseIntentEntity();
            // For 394 goods escort orders the count chosen in the amount rows is forwarded.
            if (GameID == 394 && Objects.equals(dailianType, "物资") && Objects.equals(wzValue_394, "护航")) {
                entity.setWzNumValue(aqtwValue_394);
            }
            // Merchant pages forward the merchant price list when loaded, and for game 100 the
            // repeat-title suffix.
            if (isMerchantEntrance && !Objects.equals(dailianValue, RLS_CUSTOM_TYPE)) {
                if (taskHttpManager.merchantPriceList != null) {
                    entity.setMerchantPriceList(taskHttpManager.merchantPriceList.getResult());
                }
                if (rpTitleEntity != null && GameID == 100 && !TextUtils.isEmpty(rpTitleEntity.getMemo2())) {
                    entity.setMerchant_add_suffixTitle(rpTitleEntity.getMemo2());
                }
            }
            entity.setPubType(pubType);
            entity.setPageType(PAGE_VERSION);
            entity.setRecommendPrice(activity.sugHintPrs.recommendPrice);
            entity.setArea(area);
            entity.setTitle(GameName + (typeOrder == 1 ? "代练" : "陪练") + "/" + area);
            entity.setGameName(GameName);
            entity.setLevelType2(LevelType2);
            entity.setGbSettleDate(checkTime);
            entity.setZhiding(zhiding);
            entity.setOrderMode(OrderMode);
            entity.setOrderName(OrderName);
            entity.setGameID(GameID);
            entity.setAreaZoneList(areaZoneList);
            entity.setZoneServerID(zoneServerID);
            entity.setFixedTitle(fixedTitle);
            entity.setEditTitle(editTitle);
            entity.setEndTitle(endTitle);
            // Times apply only to limited-time orders (category 1); the delete time is the current
            // year, a dash, deleteDay, a space and deleteTime.
            entity.setEndTime(category == 1 ? endDay + " " + endTime : "");
            String year = new SimpleDateFormat("yyyy").format(new Date());
            entity.setDeleteTime(category == 1 ? year + "-" + deleteDay + " " + deleteTime : "");
            // 107 sends its rune level; 124, 133 and 100 send the ranking mode unless editTitle
            // mentions "代币" or "宝典"; other games send an empty value.
            entity.setGradeRune(GameID == 107 ? mwGrade : (((GameID == 124 || GameID == 133) || GameID == 100) && (!editTitle.contains("代币") && !editTitle.contains("宝典")) ? spai : ""));

            // Game 190 task orders (LevelType2 "10") carry the task titles and full task data, and
            // their CurrInfo is cleared.
            if (GameID == 190 && LevelType2.equals("10")) {
                entity.setYsTaskTitle(getYsRepriceTitle(2));
                entity.setSubYsTaskTitle(getYsRepriceTitle(3));
                entity.setYSData(getJointContent());
                CurrInfo = "";
            }

            entity.setHeroName(heroName);
            entity.setCurrInfo(CurrInfo);
            entity.setModifyOrder(modifyOrder);
            entity.setEnterType(typeOrder);
            entity.setCategory(category);
            entity.setRzsl(rzsl);
            entity.setIsStudio(isStudio);
            if (followInvoiceBean != null) {
                entity.setFollowInvoiceBean(followInvoiceBean);
            }
            if (!"".equals(zbLevel)) {
                entity.setZbLevel(zbLevel);
            }
            entity.setRecode(isRecode);
            // Set only for game 156 when the current tier is "钻石" or "大师".
            entity.setDiamonds(GameID == 156 && (currentDuan.contains("钻石") || currentDuan.contains("大师")));
            entity.setAutoAppoint(AutoAppoint);
            entity.setShowPriceEditor(showPriceEditor);
            entity.setKillerOrder(isKillerOrder);

            entity.setNeedCang(needCang);

            if (!TextUtils.isEmpty(killmsg)) {
                if (killmsg.equals("killmsg")) {
                    entity.setKillmsg(killmsg);
                    entity.setKillIntentEntity(setKillIntentEntity());
                }
            }
            // Recommendation entries carry the list and full zone data and log an analytics event.
            if (killers != null) {
                entity.setKillers(killers);
                entity.setGameZoneServerList(gameZoneServerList);
                MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_next");
            }
            // Room entries forward guild and room details and the duanSessions index.
            if (isRoom) {
                entity.setGuiidId(guiidId);
                entity.setHostId(hostId);
                entity.setFeeRate(feeRate);
                entity.setGuildUserId(guildUserId);
                entity.setChatRoomId(chatRoomId);
                entity.setDuanSessions(duanSessions);
                entity.setRoomP2p(isRoomP2p);
                entity.setRoom(true);
            }
            // Each cached multi-price item is written into the entity with its 1-based position.
            if (taskHttpManager.multiPriceEntity != null) {
                if (taskHttpManager.multiPriceEntity.getResult().size() > 0) {
                    for (int i = 0; i < taskHttpManager.multiPriceEntity.getResult().size(); i++) {
                        MultiPriceCacheEntity item = taskHttpManager.multiPriceEntity.getResult().get(i);
                        resetdataspts.resetMutilPriceEt(i + 1, 1, item, entity);
                    }
                }
                entity.setMultiPriceEntity(taskHttpManager.multiPriceEntity);
            }
            intent.putExtra("releaseIntent", entity);
            activity.startActivityForResult(intent, 1001);
        } else {
            Intent intent = new Intent();
            ReleaseIntentEntity entity = new ReleaseIntentEntity();
            // "陪练" orders append "陪练" to GameName once; the contains check keeps it from
            // repeating, and the change stays on the field.
            if (typeOrder == 2 && !GameName.contains("陪练")) {
                GameName += "陪练";
            }
            // The title is GameName, a slash and the first row's value, plus "/默认服" on the new
            // area layout.
            String areaTemp = showNewArea() ? "/默认服" : "";
            entity.setTitle(GameName + "/" + activity.list.get(0).getValue() + areaTemp);
            entity.setModifyOrder(modifyOrder);
            toReleaseOthers(intent, entity);
        }
    }


    public void toReleaseOthers(Intent intent, ReleaseIntentEntity entity) {
        // The simple path always publishes as a custom order: OrderMode 11 and LevelType2 "14" are
        // the codes the maps give the custom label, with category and duanSessions zeroed.
        intent.setClass(activity, ReleaseOrderActivity.class);
        entity.setZoneServerID(entity.getZoneServerID());
        entity.setAreaZoneList(areaZoneList);
        entity.setGameID(GameID);
        entity.setAutoAppoint(AutoAppoint);
        entity.setZoneServerID(zoneServerID);
        entity.setEnterType(typeOrder);
        entity.setOrderMode(11);
        entity.setRecode(isRecode);
        entity.setCategory(0);
        entity.setDuanSessions(0);
        entity.setLevelType2("14");

        if (followInvoiceBean != null) {
            entity.setFollowInvoiceBean(followInvoiceBean);
        }
        if (isRoom) {
            entity.setGuiidId(guiidId);
            entity.setHostId(hostId);
            entity.setFeeRate(feeRate);
            entity.setGuildUserId(guildUserId);
            entity.setChatRoomId(chatRoomId);
            entity.setRoomP2p(isRoomP2p);
            entity.setRoom(true);
        }


        intent.putExtra("releaseIntent", entity);
        activity.startActivityForResult(intent, 1001);
    }


    private void setItemParmValues() {
        // Copies the row values the release entity needs into private fields; rows with other item
        // types are ignored.
        for (ItemTypeEntity map : activity.list) {
            int id = map.getItemType();
            if (id == 3) {
                dailianType = map.getValue();
            } else if (id == 16 && GameID == 107) {
                heroName = map.getValue();
            } else if (id == 24) {
                spai = map.getValue();
            } else if (id == 8 || id == 4040) {
                mwGrade = map.getValue();
            } else if (id == 5) {
                area = map.getValue();
            } else if (id == 555) {
                // Type 555 rows get "/默认服" appended to the area text.
                area = map.getValue() + "/默认服";
            } else if (id == 35) {
                //场次/段位
                if (Util.getInstance().isTypeDcGame(GameID + "")) {
                    // For dc games duanSessions is the index of the choice, 0 when not found.
                    List<String> listY = setCenterList(map.getItemType());
                    duanSessions = listY.indexOf(map.getValue()) != -1 ? listY.indexOf(map.getValue()) : 0;
                }
                pei = map.getValue();
            } else if (id == 17) {
                needCang = map.getValue();
            } else if (id == 6) {
                currentDuan = map.getValue();
            } else if (id == 21 && (GameID == 121 || GameID == 136 || GameID == 101)) {
                zbLevel = map.getValue();
            } else if (id == 38 || id == 3838) {
                mwGrade = map.getValue1();
                heroCount = map.getValue2();
            } else if (id == 3939) {
                heroCount = map.getValue();
            } else if (id == 9) {
                heroCount = map.getValue();
            } else if (id == 31) {
                rzsl = map.getValue();
            }
        }

        Integer intValue = leveTypes.get(dailianType);
        // An unknown or empty label falls back to "10"; "巅峰赛" gives "13".
        LevelType2 = (intValue == null) ? "10" : "" + leveTypes.get(dailianType);

        // Goods orders on 274 and 394 replace the code by the goods kind: escort "24", the second
        // kind "25", currency "26".
        if (GameID == 274 && dailianType.equals("物资")) {
            if (wzValue.equals("护航")) {//物资是护航
                LevelType2 = "24";
            } else if (wzValue.equals("大金")) {
                LevelType2 = "25";
            } else if (wzValue.equals("柯恩币")) {
                LevelType2 = "26";
            }
        }

        if (GameID == 394 && dailianType.equals("物资")) {
            if (wzValue_394.equals("护航")) {//物资是护航
                LevelType2 = "24";
            } else if (wzValue_394.equals("非洲之心")) {
                LevelType2 = "25";
            } else if (wzValue_394.equals("哈夫币")) {
                LevelType2 = "26";
            }
        }

        // Game 101, and 107 limited-time orders, always send "10".
        if (GameID == 101) {
            LevelType2 = "10";
        }
        if (GameID == 107 && category == 1) {
            LevelType2 = "10";
        }

        // The first matching branch sets OrderMode; 126 "排位赛" uses the mode row, so dlModel "求生"
        // gives 40.
        if (GameID == 101) {
            OrderMode = 8;
        } else if (GameID == 190 && LevelType2.equals("10")) {
            OrderMode = 10;
        } else if (GameID == 274) {
            if (dailianType.equals("物资")) {
                if (wzValue.equals("护航")) {//物资是护航
                    OrderMode = 30;
                } else if (wzValue.equals("柯恩币")) {
                    OrderMode = 31;
                } else {
                    OrderMode = 1;
                }
            } else {
                OrderMode = 1;
            }
        } else if (GameID == 394) {
            if (dailianType.equals("物资")) {
                if (wzValue_394.equals("护航")) {//物资是护航
                    OrderMode = 30;
                } else if (wzValue_394.equals("哈夫币")) {
                    OrderMode = 32;
                } else {
                    OrderMode = 1;
                }
            } else if (Objects.equals(dailianType, "赛季3X3保险箱")) {
                OrderMode = 33;
            } else {
                OrderMode = 1;
            }
        } else if (GameID == 126) {
            if (dailianType.equals("排位赛")) {
                OrderMode = orderMorders.get(dlModel);
            } else {
                OrderMode = orderMorders.get(dailianType);
            }
        } else if (GameID == 107 && category == 1) {
            OrderMode = 1;
        } else if (typeOrder == 2) {
            // "女神陪练" is sent with the time mode (22) and its own name in OrderName.
            if (pei.equals("女神陪练")) {
                OrderMode = orderMorders.get("时长");
                OrderName = pei;
            } else {
                OrderMode = !"".equals(pei) ? orderMorders.get(pei) : 11;
            }
        } else {
            OrderMode = !"".equals(dailianType) ? orderMorders.get(dailianType) : 11;
        }
        // Hero-count info is sent only for 107 "代练" orders other than "荣耀战力" and "国标" ones, and
        // only when a count was entered; "30" gives "英雄数量30个".
        CurrInfo = (GameID != 107 || typeOrder != 1 || dailianType.equals("荣耀战力") || dailianType.contains("国标"))
                || TextUtils.isEmpty(heroCount) ? "" : "英雄数量" + heroCount + "个";
    }


    private KillIntentEntity setKillIntentEntity() {
        // Packs the kill* fields read in getIntentDatas; toReleaseAc calls this only when killmsg
        // is "killmsg".
        KillIntentEntity killIntentEntity = new KillIntentEntity(killCreatUserId, killAcceptCount, killCreatUserImg, killCreatUserName,
                killGradle, killLevel, killPic, killZone, killUserId, killName);
        return killIntentEntity;
    }
}
